// Stand-in for the GDT ad SDK's splash ad: there is no ad service, so it answers onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

	public SplashAD(Activity activity, ViewGroup container, View skip, String appId, String posId,
			SplashADListener listener, int fetchDelay) {
		listener.onNoAD(new AdError());
	}
}

// Stand-in for the MIMO ad SDK, which can't be had here: there is no ad service, so init fails.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

	public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
		listener.onSdkInitFailed();
	}
}

// Stand-in for the MIMO ad SDK: its workers have no ad service, so every load answers onAdFailed.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

	public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener, AdType type) {
		return new IAdWorker() {
			@Override
			public void loadAndShow(String posId) {
				listener.onAdFailed("no ad service");
			}

			@Override
			public void recycle() {
			}
		};
	}
}

// Stand-in for the MIMO ad SDK's ad callbacks.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {

	void onStimulateSuccess();

	void onAdPresent();

	void onAdFailed(String message);

	void onAdDismissed();

	void onAdClick();

	void onAdLoaded(int size);
}

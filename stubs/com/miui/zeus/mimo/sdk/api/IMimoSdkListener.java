// Stand-in for the MIMO ad SDK's init callback.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {

	void onSdkInitSuccess();

	void onSdkInitFailed();
}

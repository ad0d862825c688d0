/*
 * Starts the Mimo ad SDK once, when the application process is created.
 */
package com.android.jieya.unzip;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class AdApplication extends Application {

    private static final String APP_ID = "YOUR_MIMO_APP_ID";

	@Override
    public void onCreate() {
        super.onCreate();
        // Both result callbacks are empty, so the app carries on the same way whether init
        // succeeds or fails.
        MimoSdk.init(this, APP_ID, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
            }

            @Override
            public void onSdkInitFailed() {
            }
        });
    }
}

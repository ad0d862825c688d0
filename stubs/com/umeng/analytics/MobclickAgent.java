// Stand-in for the Umeng analytics SDK, which can't be had here: it records nothing and reads the
// online parameters from the SharedPreferences file "umeng_online_config", where the operator sets them.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}

	/** No server to fetch from: the parameters stay as the operator set them. */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

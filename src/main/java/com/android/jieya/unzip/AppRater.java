/*
 * Counts app launches in the "apprater" preferences and, after enough launches and time, asks the
 * user to rate the app on a market page. app_launched must run before isIntentAvailable, since it
 * stores the context that method reads. The dialog buttons write "dontshowagain" through the
 * editor that app_launched created.
 */
package com.android.jieya.unzip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class AppRater {

	private final static String APP_TITLE = "安卓解压";// App Name
	private final static String APP_PNAME = "jpac.remaster.gtc";// Package Name

	private final static int DAYS_UNTIL_PROMPT = 1;// Minimum number of days since the first launch
	private final static int LAUNCHES_UNTIL_PROMPT = 3;// Minimum number of launches

	/**
	 * Set by each app_launched call; it stays null until the first such call.
	 */
	private static Context tContext;

	public static void app_launched(Context mContext) {

		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		tContext=mContext;

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero marks the first run, so the current time is stored once and kept on later launches.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait for at least the minimum number of launches and minimum number of days until prompting
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// 24*60*60*1000 is 86,400,000 ms, which fits in an int. Example: first launch at T and
			// third launch at T+90,000,000 shows the dialog unless "dontshowagain" is set.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)&& !prefs.getBoolean("dontshowagain", false)) {
				showRateDialog(mContext, editor);
			}
			// Three days is 259,200,000 ms, still within int range. This check ignores
			// "dontshowagain" and fires on every launch past that point.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 *60 *60 *1000 *3)) {
				//清理
				RSplashActivity.setifclear();
			}
		}

		// This commit stores the count and first-launch date right away, because showing the
		// dialog does not wait for a button.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,final SharedPreferences.Editor editor) {

		final Dialog dialog = new Dialog(mContext);

		// Ask the user if they want to rate this app
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String message = "如果你喜欢" + APP_TITLE +", 请花点时间评价一下吧. 感谢你的支持!";
		// Not cancelable, so the dialog closes only through one of its three buttons.
		builder.setMessage(message).setTitle("评价 " + APP_TITLE)
				.setIcon(mContext.getApplicationInfo().icon)
				.setCancelable(false)
				.setPositiveButton("评价",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The flag is saved before the market opens, so later prompts stop
								// even when no market app is installed.
								editor.putBoolean("dontshowagain", true);
								editor.commit();
								// Get the market URI
								String url = "market://details?id=" + mContext.getPackageName();
								Uri uri = Uri.parse(url);
								// Launch intent
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								if (isIntentAvailable(intent)) {
									mContext.startActivity(intent);
								} else {
									Toast.makeText(mContext, "没有安装应用市场",
											Toast.LENGTH_LONG).show();
								}
								dialog.dismiss();

							}
						});
		// Later only dismisses, so the prompt comes back on the next launch that qualifies.
		builder.setNeutralButton("稍后在评", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("不了，谢谢",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (editor != null) {
							editor.putBoolean("dontshowagain", true);
							editor.commit();
						}
						dialog.dismiss();
					}
				});

		AlertDialog Adialog = builder.create();

		Adialog.show();

	}

	public static boolean isIntentAvailable(Intent intent) {
		final PackageManager packageManager = tContext.getPackageManager(); 
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		// True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
		return list.size() > 0;
	}

}

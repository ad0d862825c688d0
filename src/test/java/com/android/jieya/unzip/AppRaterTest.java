/*
 * Checks the rating prompt across repeated home launches, with the "apprater" preferences as
 * shared state. launchedBefore rewrites the launch count and the first-launch time, launch builds
 * ZipActivity and returns only a showing dialog, and press clicks a button and checks that the
 * dialog closed.
 */
package com.android.jieya.unzip;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppRaterTest extends AppTestBase {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	/**
	 * Backdates the first launch by daysAgo days in milliseconds, so 1.1 days gives 95,040,000 ms.
	 * It also resets dontshowagain so the prompt may appear again.
	 */
	private static void launchedBefore(long launches, double daysAgo) {
		prefs().edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - (long) (daysAgo * 24 * 60 * 60 * 1000))
				.putBoolean("dontshowagain", false).commit();
	}

	/** Launches the home and returns the rating prompt when it shows. */
	private static AlertDialog launch() {
		Robolectric.buildActivity(ZipActivity.class).setup();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be one already dismissed on an earlier launch, so only a showing
		// dialog counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void promptShowsFromTheThirdLaunchOnceADayHasPassed() {
		assertNull(launch());
		assertNull(launch());
		assertNull(launch());
		assertEquals(3, prefs().getLong("launch_count", 0));
		// A count of 3 with the first launch 1.1 days back makes the next launch the first one
		// expected to show the prompt.
		launchedBefore(3, 1.1);
		AlertDialog dialog = launch();
		assertEquals("评价 安卓解压", shadowOf(dialog).getTitle().toString());
		// Neutral leaves the prompt due on the next launch, while negative stores dontshowagain
		// and ends it.
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		dialog = launch();
		assertNotNull(dialog);
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertNull(launch());
		assertTrue(prefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void rateOpensTheMarketOrToastsWhenNoneIsInstalled() {
		launchedBefore(2, 2);
		// No activity resolves the market intent yet, so a toast is expected, and dontshowagain is
		// set anyway.
		press(launch(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("没有安装应用市场", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("dontshowagain", false));

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.jieya.unzip"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		// Once a resolver is registered for the market URI, the same press starts that intent
		// instead of toasting.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
		launchedBefore(2, 2);
		press(launch(), AlertDialog.BUTTON_POSITIVE);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(market.getData(), started.getData());
	}

	@Test
	public void clearFlagIsSetThreeDaysAfterTheFirstLaunch() {
		ReflectionHelpers.setStaticField(RSplashActivity.class, "ifclear", false);
		// 2.9 days leaves the flag false and 3.1 days sets it, which brackets a three-day
		// threshold.
		launchedBefore(2, 2.9);
		launch();
		assertFalse(RSplashActivity.getifclear());
		launchedBefore(2, 3.1);
		launch();
		assertTrue(RSplashActivity.getifclear());
	}
}

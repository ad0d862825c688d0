/*
 * Drives RSplashActivity from launch to the home, letting its timer run with real sleeps while the
 * main looper is idled. splashWithoutFade clears the fade on view, so only the ticker or a tap can
 * move on. tickUntilColour uses the text colour as a clock of the ticker's progress, and
 * assertEnteredHome checks that the splash finished and started ZipActivity. Online parameters
 * written before creation choose the ad path.
 */
package com.android.jieya.unzip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

	@Test
	public void launcherEntersHomeShowingMyComputer() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.android.jieya.unzip");
		assertEquals(RSplashActivity.class.getName(), launch.getComponent().getClassName());
		// The launch intent comes from the package manager, so this also checks that the splash is
		// the launcher entry.
		RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class, launch).setup().get();
		idle();
		// The intent the splash started is replayed into a new ZipActivity, because Robolectric
		// records started activities without running them.
		ZipActivity zip = Robolectric.buildActivity(ZipActivity.class, assertEnteredHome(splash)).setup().get();
		assertEquals("我的电脑", ((TextView) zip.findViewById(R.id.lujin)).getText().toString());
		Computer computer = (Computer) zip.getLocalActivityManager().getActivity("computer");
		for (int id : new int[] {R.id.diskc, R.id.diskd, R.id.diske, R.id.diskf}) {
			ImageView disk = (ImageView) computer.getWindow().getDecorView().findViewById(id);
			assertNotNull(disk);
			assertEquals(View.VISIBLE, disk.getVisibility());
		}
	}

	/** Creates the splash with its fade cleared, so that only the ticker or a tap can end it. */
	private RSplashActivity splashWithoutFade() {
		ActivityController<RSplashActivity> controller = Robolectric.buildActivity(RSplashActivity.class).create();
		controller.get().view.clearAnimation();
		return controller.start().resume().visible().get();
	}

	/** Idles the main looper while the timer ticks, until the text shows the colour. */
	private static void tickUntilColour(RSplashActivity splash, String colour) throws InterruptedException {
		// Allows up to 300 rounds of a 10 ms sleep plus idle, about three seconds, before the
		// final assert fails.
		for (int i = 0; i < 300 && splash.bottonView.getCurrentTextColor() != Color.parseColor(colour); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(Color.parseColor(colour), splash.bottonView.getCurrentTextColor());
	}

	/** Asserts that the splash left for the home, and returns the intent that starts it. */
	private static Intent assertEnteredHome(RSplashActivity splash) {
		assertTrue(splash.isFinishing());
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(ZipActivity.class.getName(), home.getComponent().getClassName());
		return home;
	}

	@Test
	public void backIsConsumedAndSkipEntersHome() {
		RSplashActivity splash = splashWithoutFade();
		// True from onKeyDown means back was consumed, and the splash must not finish because of
		// it.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());
		splash.findViewById(R.id.skip_view).performClick();
		assertEnteredHome(splash);
	}

	@Test
	public void tickerRecoloursTheTextAndEmptyParametersAreReadAgain() throws InterruptedException {
		RSplashActivity splash = splashWithoutFade();
		tickUntilColour(splash, "#000000");
		tickUntilColour(splash, "#008080");
		// The parameters are empty up to here. Writing iftx3 "no" mid-run is expected to take
		// effect, since empty values are read again on later ticks.
		setOnlineParams("iftx3", "no");
		tickUntilColour(splash, "#FF0000");
		tickUntilColour(splash, "#0000FF");
		assertFalse(splash.isFinishing());
		// iftx3 "no" leaves at the end of the colour cycle
		tickUntilColour(splash, "#ffdab9");
		assertEnteredHome(splash);
	}

	@Test
	public void xiaomiSplashHidesSkipAndLeavesWhenNoAdComes() throws InterruptedException {
		setOnlineParams("iftx3", "yes", "showwhatxiaomi", "xiaomi");
		RSplashActivity splash = splashWithoutFade();
		// The ad worker answers onAdFailed, so by the time the text turns blue the splash has
		// hidden skip and left.
		tickUntilColour(splash, "#0000FF");
		assertEquals(View.GONE, splash.skipView.getVisibility());
		assertEnteredHome(splash);
	}

	@Test
	public void otherSplashBuildsGdtAdAndWaitsForSkip() throws InterruptedException {
		setOnlineParams("iftx3", "yes", "showwhatxiaomi", "gdt");
		RSplashActivity splash = splashWithoutFade();
		// SplashAD is expected to exist by gold. Its listener gets onNoAD, yet the splash keeps
		// waiting past the end of the colour cycle until skip is tapped.
		tickUntilColour(splash, "#FFD700");
		assertNotNull(splash.splashAD);
		assertEquals(View.VISIBLE, splash.skipView.getVisibility());
		tickUntilColour(splash, "#ffdab9");
		assertFalse(splash.isFinishing());
		splash.skipView.performClick();
		assertEnteredHome(splash);
	}

	@Test
	public void markIsTheLastFiveCharactersOfTheDeviceId() {
		RSplashActivity splash = splashWithoutFade();
		TelephonyManager tm = (TelephonyManager) splash.getSystemService(Context.TELEPHONY_SERVICE);
		// The mark is the last five characters of the id, so "864209031234567" gives "34567". An
		// id of exactly five characters, or null, gives an empty mark.
		shadowOf(tm).setDeviceId("864209031234567");
		assertEquals("34567", splash.getMark());
		shadowOf(tm).setDeviceId("12345");
		assertEquals("", splash.getMark());
		shadowOf(tm).setDeviceId(null);
		assertEquals("", splash.getMark());
	}

	@Test
	public void ticksThatWaitedForABusyMainThreadEachCount() throws InterruptedException {
		setOnlineParams("iftx3", "no");
		RSplashActivity splash = splashWithoutFade();
		// about nine ticks pass before the main thread handles the first
		Thread.sleep(1500);
		idle();
		assertEnteredHome(splash);
	}

	@Test
	public void aDestroyedSplashStopsTicking() throws InterruptedException {
		ActivityController<RSplashActivity> controller = Robolectric.buildActivity(RSplashActivity.class).create();
		controller.get().view.clearAnimation();
		// Destroyed right after create. The colour is then sampled twice, 500 ms apart, and an
		// unchanged colour shows that no tick ran after destroy.
		RSplashActivity splash = controller.destroy().get();
		idle();
		int colour = splash.bottonView.getCurrentTextColor();
		Thread.sleep(500);
		idle();
		assertEquals(colour, splash.bottonView.getCurrentTextColor());
	}
}

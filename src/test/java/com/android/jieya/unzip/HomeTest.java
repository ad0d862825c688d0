/*
 * Tests the home's My Computer page. Each test builds ZipActivity, takes its embedded "computer"
 * activity and taps disk icons in that activity's window. tap returns the disk letter passed to
 * MainActivity in the started intent, or null when a tap started nothing.
 */
package com.android.jieya.unzip;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

	private ActivityController<ZipActivity> controller;
	private ZipActivity home;
	private Computer computer;

	@Before
	public void openHome() {
		controller = Robolectric.buildActivity(ZipActivity.class).setup();
		home = controller.get();
		// The disk icons live in the embedded activity's window rather than the home's own view
		// tree, so lookups go through computer.getWindow().
		computer = (Computer) home.getLocalActivityManager().getActivity("computer");
	}

	/** Taps the disk and returns the letter of the disk browser it started, or null. */
	private String tap(int disk) {
		computer.getWindow().getDecorView().findViewById(disk).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		if (started == null) {
			return null;
		}
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		return started.getStringExtra("name");
	}

	@Test
	public void oneTapOpensADiskAndASecondTapOpensNothing() {
		assertEquals("D", tap(R.id.diskd));
		assertNull(tap(R.id.diskd));
	}

	@Test
	public void afterAnotherDiskWasTappedADiskTakesTwoTaps() {
		assertEquals("E", tap(R.id.diske));
		assertNull(tap(R.id.diskf));
		assertEquals("F", tap(R.id.diskf));
	}

	@Test
	public void comingBackResetsTheTapsAndThePathLabel() {
		assertEquals("C", tap(R.id.diskc));
		TextView label = (TextView) home.findViewById(R.id.lujin);
		label.setText("C:");
		// A full stop and restart is expected to put back the path label's home text and forget
		// the earlier tap, so C opens again on one tap.
		controller.pause().stop().restart().start().resume();
		assertEquals("我的电脑", label.getText().toString());
		assertEquals("C", tap(R.id.diskc));
	}

	@Test
	public void optionsMenuInflates() {
		// RoboMenu gives a menu without a real window, so this only checks that inflation runs and
		// returns true.
		assertTrue(home.onCreateOptionsMenu(new RoboMenu(home)));
	}
}

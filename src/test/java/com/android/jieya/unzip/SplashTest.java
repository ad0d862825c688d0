package com.android.jieya.unzip;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

	@Test
	public void launcherEntersHomeShowingMyComputer() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.android.jieya.unzip");
		assertEquals(RSplashActivity.class.getName(), launch.getComponent().getClassName());
		RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class, launch).setup().get();
		idle();
		assertTrue(splash.isFinishing());
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(ZipActivity.class.getName(), home.getComponent().getClassName());

		ZipActivity zip = Robolectric.buildActivity(ZipActivity.class, home).setup().get();
		assertEquals("我的电脑", ((TextView) zip.findViewById(R.id.lujin)).getText().toString());
		Computer computer = (Computer) zip.getLocalActivityManager().getActivity("computer");
		for (int id : new int[] {R.id.diskc, R.id.diskd, R.id.diske, R.id.diskf}) {
			ImageView disk = (ImageView) computer.getWindow().getDecorView().findViewById(id);
			assertNotNull(disk);
			assertEquals(View.VISIBLE, disk.getVisibility());
		}
	}
}

/*
 * Checks what the home's ad container holds under different online parameters. Each case writes
 * the parameters first, then builds MainActivity for disk "D" and inspects R.id.adview.
 */
package com.android.jieya.unzip;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BannerTest extends AppTestBase {

	private static LinearLayout banner(String... onlineParams) {
		setOnlineParams(onlineParams);
		Intent intent = new Intent().putExtra("name", "D");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		return (LinearLayout) main.findViewById(R.id.adview);
	}

	@Test
	public void gdtBannerShowsInTheAdView() {
		LinearLayout adview = banner("iftx3", "yes", "showbann", "gdt");
		assertEquals(View.VISIBLE, adview.getVisibility());
		assertEquals(1, adview.getChildCount());
		assertTrue(adview.getChildAt(0) instanceof BannerView);
	}

	@Test
	public void otherBannerEmptiesTheAdViewForMimo() {
		// Any showbann value other than gdt is expected to leave the container visible but with no
		// child view.
		LinearLayout adview = banner("iftx3", "yes", "showbann", "xiaomi");
		assertEquals(View.VISIBLE, adview.getVisibility());
		assertEquals(0, adview.getChildCount());
	}

	@Test
	public void withoutIftx3YesTheAdViewStaysHidden() {
		// With iftx3 "no" the container is expected to stay GONE, even though showbann asks for
		// gdt.
		assertEquals(View.GONE, banner("iftx3", "no", "showbann", "gdt").getVisibility());
	}
}

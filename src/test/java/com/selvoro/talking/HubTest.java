/*
 * Robolectric tests of the Hub screen. A helper counts the tiles and also checks the row layout.
 * One test follows a tile click through the VideoAd activity to its add-on, and another checks
 * that the close button and the background finish the hub without starting anything.
 * MyApplication.Ads is a static flag shared by every test, so the @After method puts it back to
 * true after the test that turns ads off.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selvoro.inapp.textviewer.TextViewerMenuActivity;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingAlanAlien.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	/** Checks that the tiles stand in rows of five, the last padded, and returns how many there are. */
	private static int tiles(Hub hub) {
		// Each child of LinearLayoutHub must be a row of exactly five views. Tagged views count as
		// tiles, and untagged ones pad the last row.
		ViewGroup rows = hub.findViewById(R.id.LinearLayoutHub);
		int tiles = 0;
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			assertEquals(5, row.getChildCount());
			for (int i = 0; i < 5; i++) {
				tiles += row.getChildAt(i).getTag() == null ? 0 : 1;
			}
		}
		return tiles;
	}

	@Test
	public void aTileOpensItsAddOnThroughTheVideoAd() {
		Hub hub = Robolectric.buildActivity(Hub.class).setup().get();
		// With ads on, 19 tiles are expected. The next test expects 17 with ads off, so two tiles
		// depend on the flag.
		assertEquals(19, tiles(hub));
		// Every class named in Hub.INTENT_POOL must resolve to a declared activity, so a pool
		// entry without a manifest entry fails here.
		for (String addOn : Hub.INTENT_POOL) {
			assertNotNull(addOn, hub.getPackageManager().resolveActivity(new Intent().setClassName(hub, addOn), 0));
		}
		// The tile tagged with the Integer 5 must finish the hub and start VideoAd, which carries
		// the target class in ExtraActivityTarget. Building VideoAd from that intent then checks
		// that it starts the target with the jokes category.
		hub.findViewById(R.id.LinearLayoutHub).findViewWithTag(5).performClick();
		assertTrue(hub.isFinishing());
		Intent videoAd = shadowOf(hub).getNextStartedActivity();
		assertEquals(VideoAd.class.getName(), videoAd.getComponent().getClassName());
		assertEquals(TextViewerMenuActivity.class.getName(), videoAd.getStringExtra("ExtraActivityTarget"));
		VideoAd ad = Robolectric.buildActivity(VideoAd.class, videoAd).setup().get();
		Intent addOn = shadowOf(ad).getNextStartedActivity();
		assertEquals(TextViewerMenuActivity.class.getName(), addOn.getComponent().getClassName());
		assertEquals("jokes", addOn.getStringExtra("ExtraCategory"));
	}

	@Test
	public void withoutAdsTheShopAndPreviewTilesAreLeftOut() {
		MyApplication.Ads = false;
		assertEquals(17, tiles(Robolectric.buildActivity(Hub.class).setup().get()));
	}

	@Test
	public void closeAndTheBackgroundFinishTheHub() {
		// A fresh hub is built for each view. Both the close button and the FrameLayout behind the
		// tiles must finish it and start no activity.
		for (int id : new int[] { R.id.ButtonHubClose, R.id.FrameLayoutHub }) {
			Hub hub = Robolectric.buildActivity(Hub.class).setup().get();
			hub.findViewById(id).performClick();
			assertTrue(hub.isFinishing());
			assertNull(shadowOf(hub).getNextStartedActivity());
		}
	}
}

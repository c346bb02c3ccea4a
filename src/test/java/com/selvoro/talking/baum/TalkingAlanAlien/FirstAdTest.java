/*
 * Checks that the third ad tile of FirstAd opens an ACTION_VIEW intent to a redirect URL carrying
 * a URL-encoded market link, and that the close view finishes the activity.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstAdTest {

	@Test
	public void aTileOpensItsLinkThroughTheRedirectAndCloseFinishes() {
		FirstAd firstAd = Robolectric.buildActivity(FirstAd.class).setup().get();
		firstAd.findViewById(R.id.ViewFirstAdAd3).performClick();
		Intent intent = shadowOf(firstAd).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The market link appears percent-encoded after url=, so its ':', '/', '?' and '=' become
		// %3A, %2F, %3F and %3D.
		assertEquals("http://redirect.android.adhost.example/android/data/redirect/redirect_url.pl?friendsgallery&url="
				+ "market%3A%2F%2Fdetails%3Fid%3Dcom.selvoro.talking.baum.TalkingJamesSquirrel", intent.getDataString());
		firstAd.findViewById(R.id.ViewFirstAdClose).performClick();
		assertTrue(firstAd.isFinishing());
	}
}

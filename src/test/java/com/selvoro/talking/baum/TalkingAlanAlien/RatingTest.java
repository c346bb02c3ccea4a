/*
 * Checks what a send does for each kind of rating. Four stars open a dialog, and its positive
 * button starts a view of the app's market page. Three stars hide the bar and replace the intro
 * text with a comment prompt; a second send then finishes the screen.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

	/**
	 * Builds a fresh Rating, sets the stars and presses send once; the caller checks what that
	 * press did.
	 */
	private Rating rate(float stars) {
		Rating rating = Robolectric.buildActivity(Rating.class).setup().get();
		((RatingBar) rating.findViewById(R.id.RatingBarRating)).setRating(stars);
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		return rating;
	}

	@Test
	public void fourStarsAskToRateInTheMarket() {
		Rating rating = rate(4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(rating.getString(R.string.rating_text_market), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted to the main thread before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=" + rating.getPackageName(),
				shadowOf(rating).getNextStartedActivity().getDataString());
	}

	@Test
	public void fewerStarsAskForACommentWhichIsSentNext() {
		Rating rating = rate(3);
		assertEquals(View.GONE, rating.findViewById(R.id.RatingBarRating).getVisibility());
		assertEquals(rating.getString(R.string.rating_text_intro2),
				((TextView) rating.findViewById(R.id.TextViewRatingIntro)).getText().toString());
		// This second press sends the comment, and the test expects the screen to close.
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		assertTrue(rating.isFinishing());
	}
}

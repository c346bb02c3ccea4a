/*
 * Checks the volume preference. A value confirmed in the dialog is set back by Main when it
 * starts, even if the music stream changed in between, and a cancelled dialog leaves it unchanged.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

	/**
	 * Depth-first search of the view tree; returns the first SeekBar found, or null when there is
	 * none.
	 */
	private static SeekBar seekBar(View view) {
		if (view instanceof SeekBar) {
			return (SeekBar) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the volume dialog, moves its bar to {@code level} and leaves it with {@code button}. */
	private static void setVolume(UserPreferences preferences, int level, int button) {
		// Clicks list position 2 of the preference screen; the test relies on that being the
		// Volume entry, so that its dialog exists below.
		preferences.getPreferenceScreen().onItemClick(null, null, 2, 0);
		AlertDialog dialog = (AlertDialog) ((SeekBarPreference) preferences.findPreference("Volume")).getDialog();
		seekBar(dialog.getWindow().getDecorView()).setProgress(level);
		dialog.getButton(button).performClick();
		// Runs the work the button click posted, so its effects are in place before the caller
		// checks the volume.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theVolumeChosenIsWhatMainStartsWithAndACancelRestoresIt() {
		UserPreferences preferences = Robolectric.buildActivity(UserPreferences.class).setup().get();
		AudioManager audio = (AudioManager) preferences.getSystemService(Context.AUDIO_SERVICE);
		setVolume(preferences, 7, DialogInterface.BUTTON_POSITIVE);
		// Moves the music stream away from 7 so the check below shows that Main set it back.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.pause().stop().destroy();
		// Cancelling with the bar at 3 must leave the stream at 7.
		setVolume(preferences, 3, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}

/*
 * Checks that Voice.play with an ID of a recording that does not exist reports OnError and no
 * other listener call. Listener calls are posted to the main looper, so the test idles that looper
 * before reading the recorded call sequence.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	@Test
	public void playingARecordingThatDoesNotExistReportsAnError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Voice voice = new Voice(activity, new ImageView(activity));
		final StringBuilder calls = new StringBuilder();
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {
			public void OnRecordStart() { calls.append("record start,"); }
			public void OnRecordStop() { calls.append("record stop,"); }
			public void OnPlayStart(int voiceID) { calls.append("play start,"); }
			public void OnPlayStop(int voiceID) { calls.append("play stop,"); }
			public void OnError() { calls.append("error,"); }
		});
		// A fresh Voice has no recordings, so getLastVoiceID() returns -1. That fails the range
		// check in play before any AudioTrack is created.
		voice.play(voice.getLastVoiceID(), Voice.AUDIO_FREQUENCY_OUT[0], 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("error,", calls.toString());
	}
}

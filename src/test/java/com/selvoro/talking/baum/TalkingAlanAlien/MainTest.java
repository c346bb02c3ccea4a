/*
 * Drives Main with the Host microphone, which gives quiet buffers until a test sets
 * Host.loudBuffers. Tests wait in real time with Host.settle, then check animation frame names,
 * visibility, started intents and the audio objects Main holds. Each test gets a fresh activity
 * from start, and stop tears it down and clears the source.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private ActivityController<Main> controller;
	private Main main;
	private ImageView animation;

	@Before
	public void start() throws Exception {
		// The counter is static and shared by every test, so it is reset here; at zero every read
		// returns the quiet level 100.
		Host.loudBuffers.set(0);
		Host.microphone((short) 20000, (short) 100);
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		animation = main.findViewById(R.id.ImageViewMainAnimation);
		Thread.sleep(5);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
		// Removes the provider Host.microphone installed so it does not carry into later tests.
		ShadowAudioRecord.clearSource();
	}

	private void touch(int id) {
		// Sends only a down event, with no up, at point 0,0 of the view.
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void aTouchAreaPlaysItsAnimation() throws Exception {
		touch(R.id.ViewMainTouch1);
		Host.settle(100);
		assertTrue(Host.frame(animation).startsWith("a3_"));
	}

	@Test
	public void loudThenQuietSpeechIsRecordedAndPlayedBackWithTheTalkAnimation() throws Exception {
		View talk = main.findViewById(R.id.ImageViewMainTalk);
		// After 700 ms of quiet input the test expects the talk marker visible and an a0_ frame.
		Host.settle(700);
		assertEquals(View.VISIBLE, talk.getVisibility());
		assertTrue(Host.frame(animation).startsWith("a0_"));
		// Three loud reads of 20 ms each, then quiet; the two 300 ms settles give Main time to
		// notice the end of speech and play it back with a2_ frames.
		Host.loudBuffers.set(3);
		Host.settle(300);
		Host.settle(300);
		assertEquals(View.INVISIBLE, talk.getVisibility());
		assertTrue(Host.frame(animation).startsWith("a2_"));
	}

	@Test
	public void aNewListeningSessionOrPlaybackReleasesTheOneBefore() throws Exception {
		Host.settle(700);
		Host.loudBuffers.set(3);
		Host.settle(300);
		Host.settle(300);
		AudioTrack played = track();
		touch(R.id.ViewMainTouch1);
		Host.settle(600);
		Host.settle(300);
		// Two recorders mean the touch led Main to open a second AudioRecord, and the first must
		// by then be released.
		assertEquals(2, Host.recorders.size());
		assertEquals(AudioRecord.STATE_UNINITIALIZED, Host.recorders.get(0).getState());
		Host.loudBuffers.set(3);
		Host.settle(300);
		Host.settle(300);
		// The second recording must get a new AudioTrack, and the earlier one must be released.
		assertNotSame(played, track());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, played.getState());
	}

	/** The track Main plays its recordings through. */
	private AudioTrack track() throws Exception {
		// Reads Main's private field by name, so renaming audioTrack in Main makes this throw
		// NoSuchFieldException.
		Field field = Main.class.getDeclaredField("audioTrack");
		field.setAccessible(true);
		return (AudioTrack) field.get(main);
	}

	@Test
	public void thePianoOpensAndAKeyPlaysItsAnimation() throws Exception {
		ImageView piano = main.findViewById(R.id.ImageViewMainPiano);
		piano.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.LinearLayoutMainPiano).getVisibility());
		assertEquals("icon_piano_off", Host.frame(piano));
		touch(R.id.ViewMainPiano2_4);
		Host.settle(100);
		assertTrue(Host.frame(animation).startsWith("a17_"));
		piano.performClick();
		assertEquals(View.GONE, main.findViewById(R.id.LinearLayoutMainPiano).getVisibility());
	}

	@Test
	public void theButtonsOpenTheSettingsAndTheInfo() {
		// Info was already started during setup; getNextStartedActivity hands out intents in start
		// order, so this first call consumes that one before the clicks.
		assertEquals(Info.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.ImageViewMainPreferences).performClick();
		assertEquals(UserPreferences.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.ImageViewMainInfo).performClick();
		assertEquals(Info.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

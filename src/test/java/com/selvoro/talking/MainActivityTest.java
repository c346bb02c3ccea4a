/*
 * Robolectric tests that drive MainActivity end to end. Before each test the setup installs a fake
 * microphone, counts every AudioTrack write and mutes the music stream. Which animation is shown
 * is judged by matching the character's top-left pixel against the asset frames. Time moves only
 * in Host.settle steps, so the expected animations depend on these step sizes. Teardown runs the
 * activity through pause, stop and destroy, then clears the shadow audio source and removes the
 * write listener, which are registered on the shadows and not on the activity.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selvoro.marketing.AppList;
import com.selvoro.marketing.Postad;
import com.selvoro.talking.baum.TalkingAlanAlien.Host;
import com.selvoro.talking.baum.TalkingAlanAlien.R;
import com.selvoro.talking.baum.TalkingAlanAlien.Rating;
import com.selvoro.talking.baum.TalkingAlanAlien.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Counts the bytes written to any AudioTrack. The talk-back test only needs the count to rise
	 * above zero.
	 */
	private final AtomicInteger played = new AtomicInteger();
	/** Takes 400 ms for each piece of audio written, as a speaker would. */
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> {
		played.addAndGet(data.length);
		Host.pause(400);
	};
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void start() {
		// Host.loudBuffers is reset to 0 before each test. The speech test later sets it to 10
		// before it expects a voice to be heard.
		Host.loudBuffers.set(0);
		Host.microphone((short) 20000, (short) 100);
		ShadowAudioTrack.addAudioDataListener(speaker);
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The music volume is set to 0, and the first test expects MainActivity to answer with the
		// volume-increase toast.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
		ShadowAudioRecord.clearSource();
		ShadowAudioTrack.removeAudioDataListener(speaker);
	}

	/** Whether the character shows one of the asset frames of the animation. */
	private boolean shows(int animation) throws IOException {
		ImageView view = main.findViewById(R.id.ImageViewMainAnimation);
		// Only the top-left pixel is compared, so frames of different animations that share that
		// colour would both match.
		int shown = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
		String folder = "anims/main/" + animation;
		for (String frame : main.getAssets().list(folder)) {
			if (BitmapFactory.decodeStream(main.getAssets().open(folder + "/" + frame)).getPixel(0, 0) == shown) {
				return true;
			}
		}
		return false;
	}

	private String next() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void itStartsWithAnimationFourThenWaitsAndHintsAtALowVolume() throws Exception {
		assertEquals(main.getString(R.string.toast_volume_increase), ShadowToast.getTextOfLatestToast());
		Host.settle(200);
		assertTrue(shows(4));
		// Animation 4 shows first. Settling 35 animation intervals plus 300 ms lets it run out,
		// and 200 ms more gives the idle animation 0 time to draw.
		Host.settle(35 * Animations.ANIMATION_INTERVAL + 300);
		Host.settle(200);
		assertTrue(shows(0));
	}

	private void touch(int id) {
		// Sends a single ACTION_DOWN, the only action the piano key listener reacts to, then
		// settles 100 ms so the chosen animation can draw.
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		Host.settle(100);
	}

	@Test
	public void aTouchViewAndAPianoKeyPlayTheAnimationOfTheirTag() throws Exception {
		// The touch view is expected to play animation 3 and piano key ViewMainPiano2_4 animation
		// 17. The key is touched only after the piano button has made the keys visible.
		touch(R.id.ViewMainTouch1);
		assertTrue(shows(3));
		main.findViewById(R.id.ImageViewMainPiano).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.LinearLayoutMainPiano).getVisibility());
		touch(R.id.ViewMainPiano2_4);
		assertTrue(shows(17));
	}

	@Test
	public void speechIsHeardRecordedAndTalkedBack() throws Exception {
		// The test starts from animation 0 through the Animation extra, and ten loud buffers make
		// the voice heard. Animation 1 and the talk icon are expected while recording. Animation
		// 2, written audio bytes and a hidden talk icon are expected while talking back.
		// Afterwards animation 0 returns.
		controller.newIntent(new Intent().putExtra("Animation", 0));
		Host.loudBuffers.set(10);
		Host.settle(100);
		Host.settle(50);
		assertTrue(shows(1));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ImageViewMainTalk).getVisibility());
		Host.settle(300);
		Host.settle(100);
		assertTrue(shows(2));
		assertTrue(played.get() > 0);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ImageViewMainTalk).getVisibility());
		Host.settle(500);
		Host.settle(100);
		assertTrue(shows(0));
	}

	@Test
	public void theToolbarOpensTheHubTheAppListAndTheSettings() {
		main.findViewById(R.id.ImageViewMainGameHub).performClick();
		assertEquals(Hub.class.getName(), next());
		main.findViewById(R.id.ImageViewMainAppList).performClick();
		assertEquals(AppList.class.getName(), next());
		main.findViewById(R.id.ImageViewMainPreferences).performClick();
		assertEquals(UserPreferences.class.getName(), next());
	}

	@Test
	public void quittingAsksForARatingOnceThenShowsThePostad() throws Exception {
		// The first back press and confirm must start Rating. The second, on a freshly built
		// activity, must start Postad. The stop and start calls rebuild the activity between the
		// two rounds.
		for (Class<?> expected : new Class<?>[] { Rating.class, Postad.class }) {
			main.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.settle(0);
			assertEquals(expected.getName(), next());
			assertTrue(main.isFinishing());
			stop();
			start();
		}
	}
}

/*
 * Robolectric tests of FrameAnimation's play modes, driven on animation 16, whose three asset
 * frames are told apart by their top-left pixel. A helper plays an animation for a set number of
 * ticks and records the shown frame indexes in order, plus a FINISHED marker. The tests compare
 * that trace with the expected order for counted repeats, LOOP, PINGPONG, REVERSE, and an
 * animation number past the pool.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selvoro.talking.baum.TalkingAlanAlien.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {

	/**
	 * Animation number whose assets anims/main/16/a16_0 to a16_2 supply the three frames matched
	 * below.
	 */
	private static final int PIANO = 16;
	private static final int FINISHED = -1;

	/**
	 * Plays the three frames of a piano animation for some ticks and returns, in order, the frame
	 * number each slide drew and FINISHED where the animation reported its end.
	 */
	private static List<Integer> play(int animation, int repeats, int ticks) throws IOException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ImageView view = new ImageView(activity);
		final int[] frames = new int[3];
		for (int i = 0; i < frames.length; i++) {
			// Each frame is identified only by its pixel at (0, 0), so the three frames must
			// differ there for the trace to be unambiguous.
			frames[i] = BitmapFactory.decodeStream(activity.getAssets().open("anims/main/16/a16_" + i + ".png")).getPixel(0, 0);
		}
		final List<Integer> shown = new ArrayList<Integer>();
		FrameAnimation frameAnimation = new FrameAnimation(activity, view, "main");
		frameAnimation.setOnFrameAnimationListener(new FrameAnimation.OnFrameAnimationListener() {
			@Override
			public void onSlide(int slide) {
				int pixel = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
				// A drawn bitmap whose pixel matches no frame adds nothing to the trace. If frames
				// shared a pixel, one slide would add several entries.
				for (int i = 0; i < frames.length; i++) {
					if (frames[i] == pixel) {
						shown.add(i);
					}
				}
			}

			@Override
			public void onAnimationFinish(int animation) {
				shown.add(FINISHED);
			}

			@Override
			public void onResourceLoaded() {
			}
		});
		frameAnimation.loadResource();
		frameAnimation.play(animation, repeats);
		// Each tick settles the host by one animation interval. With 2 repeats of 3 frames, the 9
		// ticks are expected to cover the 6 slides and the finish report.
		for (int i = 0; i < ticks; i++) {
			Host.settle(Animations.ANIMATION_INTERVAL);
		}
		frameAnimation.stop();
		return shown;
	}

	@Test
	public void repeatsPlayThatManyPassesAndLoopNeverEnds() throws Exception {
		assertEquals(Arrays.asList(0, 1, 2, 0, 1, 2, FINISHED), play(PIANO, 2, 9));
		// LOOP never reports FINISHED, so only the first seven entries produced in eight ticks are
		// compared.
		assertEquals(Arrays.asList(0, 1, 2, 0, 1, 2, 0), play(PIANO, FrameAnimation.LOOP, 8).subList(0, 7));
	}

	@Test
	public void pingPongTurnsWithoutRepeatingTheTurningFrameAndReverseRunsBackOnce() throws Exception {
		// Ping-pong runs 0, 1, 2 and then back 1, 0 without drawing frame 2 twice at the turn.
		// REVERSE runs 2, 1, 0 once and then finishes.
		assertEquals(Arrays.asList(0, 1, 2, 1, 0, 1, 2), play(PIANO, FrameAnimation.PINGPONG, 8).subList(0, 7));
		assertEquals(Arrays.asList(2, 1, 0, FINISHED), play(PIANO, FrameAnimation.REVERSE, 6));
	}

	@Test
	public void anAnimationPastThePoolFinishesAtOnceWithoutAFrame() throws Exception {
		// Animation 30 lies past the pool, so the expected trace is FINISHED alone with no frame
		// drawn.
		assertEquals(Arrays.asList(FINISHED), play(30, 1, 2));
	}
}

/*
 * Preloads the raw sound of each animation number from 0 to 29 that has one into a SoundPool with
 * a single stream. Sounds are then played once or looped by animation number, and stop ends the
 * last started stream.
 */
package com.selvoro.talking;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the sound raw/a<animation> of an animation, where the app has one.
 */
public class Sound {
	private final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private static final int ANIMATION_TOTAL = 30;
	private final int[] soundIds = new int[ANIMATION_TOTAL];
	private int streamId;

	public Sound(Context context) {
		for (int i = 0; i < soundIds.length; i++) {
			int resId = context.getResources().getIdentifier(Animations.ANIMATION_ID + i, "raw", context.getPackageName());
			// getIdentifier returns 0 when no resource matches, so -1 marks an animation without a
			// sound and play skips it.
			soundIds[i] = resId > 0 ? soundPool.load(context, resId, 1) : -1;
		}
	}

	public void play(int animation, boolean loop) {
		// Animation numbers of 30 or more are ignored. Only the newest stream ID is kept, so stop
		// ends just that one.
		if (animation < soundIds.length && soundIds[animation] > -1) {
			streamId = soundPool.play(soundIds[animation], 1, 1, 1, loop ? -1 : 0, 1f);
		}
	}

	public void stop() {
		soundPool.stop(streamId);
	}

	public void destroy() {
		soundPool.release();
	}
}

/*
 * Plays the pattern that Options.VIBRATOR_POOL holds for an animation. readPreferences loads the
 * VibrationSet preference into a flag that defaults to true, and that flag can turn vibration off.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates with the pattern of an animation, when the user allows it ("VibrationSet").
 */
public class Vibration {
	private final Activity activity;
	private final Vibrator vibrator;
	private boolean enabled = true;

	public Vibration(Activity activity) {
		this.activity = activity;
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void readPreferences() {
		enabled = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getBoolean("VibrationSet", true);
	}

	public void vibrate(int animation) {
		long[] pattern = Options.VIBRATOR_POOL[animation];
		// An empty pattern means the animation has no vibration. Repeat index -1 plays the pattern
		// a single time.
		if (enabled && pattern.length > 0) {
			vibrator.vibrate(pattern, -1);
		}
	}

	public void stop() {
		vibrator.cancel();
	}
}

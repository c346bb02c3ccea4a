package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the maker's in-house app spot (not part of this app): never available, shows no ad. */
public class AppSpotIntern {

	public static boolean isAvailable(Context context) {
		return false;
	}

	public AppSpotIntern(Activity activity, ImageView imageView, String callBy) {
	}

	public void start(int delay) {
	}

	public void stop() {
	}
}

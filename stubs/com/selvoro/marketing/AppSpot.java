package com.selvoro.marketing;

import android.app.Activity;
import android.widget.ImageView;

/** Stand-in for the maker's app spot (not part of this app): shows no ad. */
public class AppSpot {

	public AppSpot(Activity activity, ImageView imageView, String callBy) {
	}

	public void start(int delay) {
	}

	public void stop() {
	}
}

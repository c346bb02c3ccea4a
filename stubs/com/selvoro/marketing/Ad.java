package com.selvoro.marketing;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in for the maker's banner ad (not part of this app): shows no ad. */
public class Ad {

	public Ad(Activity activity, LinearLayout layout) {
	}

	public void start(int delay) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public void destroy(boolean all) {
	}
}

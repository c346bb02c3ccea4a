package com.selvoro.marketing;

import android.widget.ImageView;

/** Stand-in for the maker's video spot (not part of this app): shows no ad. */
public class VideoSpot {

	public VideoSpot(ImageView imageView) {
	}

	public void start() {
	}
}

package com.selvoro.talking;

import android.widget.ImageView;

/**
 * The background picture behind the character.
 */
public class Background {

	/**
	 * Replaces whatever picture the view showed with the given drawable resource.
	 */
	public static void setResource(ImageView imageView, int resId) {
		imageView.setImageResource(resId);
	}
}

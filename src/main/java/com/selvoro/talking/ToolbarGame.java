package com.selvoro.talking;

import android.app.Activity;
import android.widget.ScrollView;

import com.selvoro.talking.baum.TalkingAlanAlien.R;

/**
 * The game toolbar beside the character, a ScrollView of buttons.
 */
public class ToolbarGame {
	private static final int SCROLL_BACK_DELAY = 1000;
	private final ScrollView scrollView;

	public ToolbarGame(Activity activity) {
		scrollView = (ScrollView) activity.findViewById(R.id.ScrollViewMainToolbarGame);
	}

	/** Scrolls to the bottom and, a moment later, back to the top, to show that the toolbar scrolls. */
	public void scrollBottomAndTop() {
		// Posted so that the child's height is read after layout.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
			}
		});
		// The delay runs from this call, not from the end of the first scroll.
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		}, SCROLL_BACK_DELAY);
	}
}

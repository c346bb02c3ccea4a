/*
 * Wires up a small piano panel. A click on the button toggles the keys panel: it swaps the button
 * icon and slides the panel in or out. Each tagged key is found by walking the panel's nested view
 * groups, and on touch down it reports its tag, read as an animation number, to the listener. The
 * listener is read at touch time, so it may be set after construction; until then touches do
 * nothing.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.talking.baum.TalkingAlanAlien.R;

/**
 * The small piano: its button shows and hides the keys, a touched key reports the animation in its tag.
 */
public class Piano {
	private final Activity activity;
	private final LinearLayout keys;
	private final ImageView button;
	private OnPianoListener onPianoListener;

	public static interface OnPianoListener {
		public void onClick(int animation);
	}

	public Piano(Activity activity, LinearLayout keys, ImageView button) {
		this.activity = activity;
		this.keys = keys;
		this.button = button;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		listenToKeys(keys);
	}

	/**
	 * Recurses into nested groups. Only leaf views with a non-null tag get a touch listener, so
	 * untagged leaves are left alone. A tag whose text is not a whole number makes Integer.valueOf
	 * throw on touch.
	 */
	private void listenToKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				listenToKeys((ViewGroup) child);
			} else if (child.getTag() != null) {
				child.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN && onPianoListener != null) {
							onPianoListener.onClick(Integer.valueOf(v.getTag().toString()));
						}
						// Returning false leaves the event unconsumed, so the key view's own touch
						// handling still runs after the listener is told.
						return false;
					}
				});
			}
		}
	}

	private void toggle() {
		// Any state other than VISIBLE, including INVISIBLE, counts as closed, so the next click
		// opens the panel.
		if (keys.getVisibility() != View.VISIBLE) {
			button.setImageResource(R.drawable.icon_piano_off);
			keys.setVisibility(View.VISIBLE);
			keys.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom));
		} else {
			button.setImageResource(R.drawable.icon_piano_on);
			keys.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom));
			keys.setVisibility(View.GONE);
		}
	}

	public void setOnPianoListener(OnPianoListener onPianoListener) {
		this.onPianoListener = onPianoListener;
	}
}

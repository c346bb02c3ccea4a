/*
 * Plays frame-by-frame animations in an ImageView from PNG assets under anims/<folder>/<index>/.
 * loadResource, or loadResourceBackground on a worker thread behind a progress dialog, fills
 * imagePool with one list of frame names per numbered subfolder. play must follow loading, because
 * with an empty pool every call finishes at once. play copies the chosen list forwards and
 * reversed, and a Timer posts one frame step per tick to the handler, which decodes the asset and
 * reports onSlide and onAnimationFinish. stop cancels the timer, and play calls it before
 * starting.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.selvoro.talking.baum.TalkingAlanAlien.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FrameAnimation {
	private ImageView imageView;
	private Activity activity;
	private Context context;
	private Timer timer;
	private String path = "";
	private static final String MAIN_FOLDER = "anims";
	private OnFrameAnimationListener onFrameAnimationListener;
	private ArrayList<List<String>> imagePool = new ArrayList<List<String>>();
	private BitmapFactory.Options bitmapFactoryOptions;
	/**
	 * The no-argument constructor binds to the constructing thread's looper, so the posted frame
	 * steps and load callbacks run on that thread.
	 */
	private final Handler handler = new Handler();
	private int animationPlaying = Animations.NO_ANIMATION;
	private boolean resourceLoaded = false;
	/**
	 * When true, loadResource lists assets even for the main folder and logs each frame list as a
	 * statement in the form dumpAnimsMain uses.
	 */
	private static boolean DUMP = false;

	public static interface OnFrameAnimationListener {
		public void onSlide(int slide);

		public void onAnimationFinish(int animation);

		public void onResourceLoaded();
	}

	/**
	 * Values for repeats: a positive n plays n forward passes, LOOP never ends, PINGPONG bounces
	 * between the forward and reversed lists without end, and REVERSE plays the reversed list
	 * once.
	 */
	public static final int ONE_TIME = 1;
	public static final int LOOP = -1;
	public static final int PINGPONG = -2;
	public static final int REVERSE = -3;
	public static final int FRAME_BASE = 30;

	public FrameAnimation(Activity activity, ImageView imageView,
			String folder) {
		this.activity = activity;
		this.imageView = imageView;
		// Trailing separator is cut so joins in play don't double it and anims/main/ still matches
		// the check in loadResource.
		path = MAIN_FOLDER + File.separator + folder;
		if (path.endsWith(File.separator))
			path = path.substring(0, path.length() - 1);
		this.context = imageView.getContext();
		bitmapFactoryOptions = new BitmapFactory.Options();
		// inScaled off keeps frames at their asset pixel size; RGB_565 stores two bytes per pixel
		// and has no alpha.
		bitmapFactoryOptions.inScaled = false;
		bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public void loadResource() {
		if (!resourceLoaded) {
			// Set before loading so later calls skip the load rather than append the lists a
			// second time.
			resourceLoaded = true;
			if (path.equals(MAIN_FOLDER + "/main") && !DUMP) {
				Animations.dumpAnimsMain(imagePool);
			} else {
				List<String> list = null;
				try {
					list = Arrays.asList(context.getAssets().list(path));
				} catch (IOException e) {
				}
				// Subfolder names are parsed as integers, so 10 sorts after 9 rather than after 1,
				// and list position matches the folder number play opens; a non-numeric name
				// throws NumberFormatException.
				Collections.sort(list, new Comparator<String>() {
					@Override
					public int compare(String lhs, String rhs) {
						return Integer.valueOf(lhs).compareTo(
								Integer.valueOf(rhs));
					}
				});
				for (String folder : list) {
					try {
						// Frame names in each subfolder keep the order the asset listing returns;
						// they are not sorted.
						imagePool.add(Arrays.asList(context.getAssets().list(
								path + File.separator + folder)));
					} catch (IOException e) {
					}
				}
				if (DUMP) {
					for (List<String> animationPool : imagePool) {
						StringBuilder sb = new StringBuilder();
						sb.append("imagePool.add(Arrays.asList(new String[]{");
						Iterator<String> iterator = animationPool.iterator();
						while (iterator.hasNext()) {
							String next = iterator.next();
							if (iterator.hasNext())
								sb.append("\"" + next + "\",");
							else
								sb.append("\"" + next + "\"");
						}
						sb.append("}));");
						Log.v("test", sb.toString());
					}
				}
			}
		}
	}

	public void loadResourceBackground() {
		if (!resourceLoaded) {
			// The dialog is cancelled inside the posted callback, which runs only when a listener
			// is set and the activity is not finishing; otherwise it is dismissed at once.
			final ProgressDialog progressDialog = ProgressDialog.show(context,
					"", context.getString(R.string.frameanimation_loading));
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Same synchronous loader as a direct call, run on the worker thread.
					FrameAnimation.this.loadResource();
					if (!activity.isFinishing()
							&& onFrameAnimationListener != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.cancel();
								onFrameAnimationListener.onResourceLoaded();
							}
						});
					} else {
						progressDialog.dismiss();
					}
				}
			}).start();
		} else {
			// Already loaded: the listener is notified at once on the caller's thread, with no
			// dialog.
			if (!activity.isFinishing() && onFrameAnimationListener != null)
				onFrameAnimationListener.onResourceLoaded();
		}
	}

	/**
	 * Plays the animation with the given index.
	 * 
	 * @param animation
	 *            The animation to play.
	 * @param repeats
	 *            Number of runs, or LOOP, PINGPONG or REVERSE.
	 */
	public void play(final int animation, final int repeats) {
		// An out-of-range index or zero repeats finishes immediately with onAnimationFinish and
		// leaves any running animation playing.
		if (animation >= imagePool.size() || repeats == 0) {
			if (!activity.isFinishing() && onFrameAnimationListener != null)
				onFrameAnimationListener.onAnimationFinish(animation);
			return;
		}
		final int sizeAnimation = imagePool.get(animation).size();
		// Slot 0 holds the frames in order and slot 1 the same names reversed; sort picks the
		// slot, which is how REVERSE and PINGPONG run backwards.
		final ArrayList<ArrayList<String>> animationPool = new ArrayList<ArrayList<String>>();
		ArrayList<String> imagePoolAnimation1 = new ArrayList<String>(
				sizeAnimation);
		ArrayList<String> imagePoolAnimation2 = new ArrayList<String>(
				sizeAnimation);
		for (String path : imagePool.get(animation)) {
			imagePoolAnimation1.add(path);
			imagePoolAnimation2.add(path);
		}
		animationPool.add(imagePoolAnimation1);
		Collections.reverse(imagePoolAnimation2);
		animationPool.add(imagePoolAnimation2);
		stop();
		// Set after stop, because stop resets it to NO_ANIMATION.
		animationPlaying = animation;
		timer = new Timer();
		// The timer thread only posts; framePosition, counter and sort are read and written only
		// inside the posted runnables on the handler's thread.
		timer.schedule(new TimerTask() {
			private int framePosition = 0;
			private int counter = 1;
			private int sort = 0;

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// -1 marks a finished run; later ticks do nothing until stop cancels the
						// timer.
						if (framePosition > -1) {
							if (repeats == REVERSE)
								sort = 1;
							try (InputStream frame = context.getAssets()
									.open(path
											+ File.separator
											+ animation
											+ File.separator
											+ animationPool
													.get(sort)
													.get(framePosition))) {
								imageView
										.setImageBitmap(BitmapFactory
												.decodeStream(
														frame,
														null,
														bitmapFactoryOptions));
							} catch (IOException e) {
							}
							if (!activity.isFinishing()
									&& onFrameAnimationListener != null)
								onFrameAnimationListener.onSlide(framePosition);
							framePosition++;
							// E.g. 3 frames and repeats 2: positions 0,1,2, then 1 < 2 resets to 0
							// and counter becomes 2; after the second 0,1,2 the check 2 < 2 fails
							// and onAnimationFinish fires.
							if (framePosition >= sizeAnimation) {
								if (repeats == LOOP || counter < repeats) {
									framePosition = 0;
									if (repeats != LOOP)
										counter++;
								} else {
									if (repeats == PINGPONG) {
										// Restarts at 1 in the other list, so the turning frame,
										// already shown last, isn't drawn twice.
										framePosition = 1;
										sort = sort == 0 ? 1 : 0;
									} else {
										framePosition = -1;
										if (!activity.isFinishing()
												&& onFrameAnimationListener != null)
											onFrameAnimationListener
													.onAnimationFinish(animation);
									}
								}
							}
						}
					}
				});
			}
		}, 0, Animations.ANIMATION_INTERVAL);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		animationPlaying = Animations.NO_ANIMATION;
		// Runs on every stop, including the one at the start of each play.
		System.gc();
	}

	public int currentAnimation() {
		// Still holds the index after a run finishes by itself, since finishing does not call
		// stop.
		return animationPlaying;
	}

	public void setVisibility(int visibility) {
		imageView.setVisibility(visibility);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		imageView.setScaleType(scaleType);
	}

	/**
	 * The listener may be null; each callback site checks it together with activity.isFinishing.
	 */
	public void setOnFrameAnimationListener(
			OnFrameAnimationListener onFrameAnimationListener) {
		this.onFrameAnimationListener = onFrameAnimationListener;
	}
}

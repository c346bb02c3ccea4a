package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Test helpers: the microphone, the timers' real time and the frame an ImageView shows. */
public final class Host {

	/** Number of loud buffers the microphone still gives before it turns quiet. */
	public static final AtomicInteger loudBuffers = new AtomicInteger();

	/** The recorders the microphone has fed since it was last set, in the order of their first read. */
	public static final List<AudioRecord> recorders = new CopyOnWriteArrayList<AudioRecord>();

	/** Feeds every read, 20 ms long, with {@code loud} while loudBuffers lasts, then with {@code quiet}. */
	public static void microphone(final short loud, final short quiet) {
		// Cleared so that index 0 is the first recorder of the current test.
		recorders.clear();
		final ShadowAudioRecord.AudioRecordSource source = new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				pause(20);
				// Counts down past zero on every read, and only a value above zero gives loud.
				// With 3, the first three reads are loud and all later ones quiet.
				Arrays.fill(data, offset, offset + size, loudBuffers.getAndDecrement() > 0 ? loud : quiet);
				return size;
			}
		};
		ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
			@Override
			public ShadowAudioRecord.AudioRecordSource get(AudioRecord recorder) {
				// Each recorder is listed once however often its source is asked for, so the size
				// counts recorders.
				if (!recorders.contains(recorder)) {
					recorders.add(recorder);
				}
				return source;
			}
		});
	}

	/** Sleeps in real time (SystemClock.sleep only moves the host's clock). */
	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set so the calling thread can still see it and stop.
			Thread.currentThread().interrupt();
		}
	}

	/** Lets the app's timers run for a while, then runs what they posted to the main thread. */
	public static void settle(long millis) {
		pause(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The resource name of the drawable the view was last given, e.g. "a3_0". */
	public static String frame(ImageView view) {
		return RuntimeEnvironment.getApplication().getResources()
				.getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}

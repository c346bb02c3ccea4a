package com.selvoro.talking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Listens on the microphone, records what is said above the amplitude limit until it is quiet again,
 * and plays the recordings back at a higher rate. Listener calls run on the UI thread.
 */
public class Voice {
	/**
	 * Playback runs faster than recording, so voices come out higher: 11025 / 8000 is about 1.38
	 * times the speed.
	 */
	public static final int[] AUDIO_FREQUENCY_OUT = { 11025 };
	private static final int AUDIO_FREQUENCY_IN = 8000;
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int AMPLITUDE_MEDIUM = 10000;
	private static final int AMPLITUDE_AUTOMATIC = -1;
	private static final int AMPLITUDE_CHECKS = 4;
	/**
	 * Caps a recording in samples: 200000 at 8000 Hz is 25 seconds.
	 */
	private static final int AUDIO_BUFFER_END = 200000;

	public static interface OnVoiceListener {
		public void OnRecordStart();

		public void OnRecordStop();

		public void OnPlayStart(int voiceID);

		public void OnPlayStop(int voiceID);

		public void OnError();
	}

	private final Activity activity;
	private final ImageView talkView;
	/**
	 * Bound to the main looper so that posted listener calls run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Recordings are only added, never removed, so a voice ID stays a valid index.
	 */
	private final ArrayList<short[]> voices = new ArrayList<short[]>();
	private final Random randomGenerator = new Random();
	private OnVoiceListener onVoiceListener;
	private int amplitudeAutomatically = AMPLITUDE_AUTOMATIC;
	private int amplitudeLimit = AMPLITUDE_MEDIUM;
	private int amplitudeChecks = AMPLITUDE_CHECKS;
	private boolean random;
	// Each listen or play runs under a new session; stop() ends the current one.
	private volatile int session;
	private AudioRecord audioRecord;
	private AudioTrack audioTrack;

	public Voice(Activity activity, ImageView talkView) {
		this.activity = activity;
		this.talkView = talkView;
	}

	/** The limit that Start measured ("auto"), used while the preference says automatic; -1: none. */
	public void setAmplitudeLimitAutomatically(int amplitude) {
		amplitudeAutomatically = amplitude;
	}

	public void readPreferences() {
		SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
		// Both values are stored as strings. A non-numeric value makes Integer.valueOf throw.
		amplitudeLimit = Integer.valueOf(preferences.getString("VoiceSensity", String.valueOf(AMPLITUDE_AUTOMATIC)));
		amplitudeChecks = Integer.valueOf(preferences.getString("VoiceListen", String.valueOf(AMPLITUDE_CHECKS)));
		if (amplitudeLimit == AMPLITUDE_AUTOMATIC) {
			// Automatic uses the measured limit, or 10000 when nothing has been measured yet.
			amplitudeLimit = amplitudeAutomatically == AMPLITUDE_AUTOMATIC ? AMPLITUDE_MEDIUM : amplitudeAutomatically;
		}
	}

	// Random on: listen() replays the last recording instead, one time in two, as Main does when idle.
	public void setRandom(boolean random) {
		this.random = random;
	}

	public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
		this.onVoiceListener = onVoiceListener;
	}

	public int getLastVoiceID() {
		return voices.size() - 1;
	}

	/**
	 * Listens until a recording is made; play: true plays the recording itself once it stops, as Main
	 * does, false leaves that to the listener.
	 */
	public void listen(final boolean play) {
		// Stopping first means only one recording or playback runs. The new session also ends the
		// old worker threads.
		stop();
		if (random && getLastVoiceID() >= 0 && randomGenerator.nextBoolean()) {
			play(getLastVoiceID(), AUDIO_FREQUENCY_OUT[0], 0);
			return;
		}
		// Read after stop(), so this is the session of the recording that starts here.
		final int current = session;
		final int bufferSize = AudioRecord.getMinBufferSize(AUDIO_FREQUENCY_IN, AudioFormat.CHANNEL_IN_MONO, AUDIO_ENCODING);
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, AUDIO_FREQUENCY_IN,
				AudioFormat.CHANNEL_IN_MONO, AUDIO_ENCODING, bufferSize);
		if (record.getState() != AudioRecord.STATE_INITIALIZED) {
			record.release();
			// An uninitialized recorder is released and reported through OnError.
			report(current, -1, false);
			return;
		}
		audioRecord = record;
		record.startRecording();
		new Thread() {
			@Override
			public void run() {
				final ArrayList<Short> recorded = new ArrayList<Short>();
				short[] buffer = new short[bufferSize];
				int quiet = 0;
				boolean end = false;
				// The first buffer read is dropped, as in Main.
				for (int round = 0; !end && current == session; round++) {
					int read = record.read(buffer, 0, bufferSize);
					for (int i = 0; round > 0 && !end && i < read; i++) {
						// The first sample above the limit starts the recording and tells the UI
						// once. Only positive samples can pass the limit.
						if (recorded.isEmpty() && buffer[i] > amplitudeLimit) {
							post(current, new Runnable() {
								@Override
								public void run() {
									talkView.setVisibility(View.VISIBLE);
									if (onVoiceListener != null) {
										onVoiceListener.OnRecordStart();
									}
								}
							});
						}
						// Once the recording has started, every sample is kept, quiet or loud.
						if (!recorded.isEmpty() || buffer[i] > amplitudeLimit) {
							recorded.add(buffer[i]);
							if (recorded.size() > AUDIO_BUFFER_END) {
								end = true;
							} else if (buffer[i] < amplitudeLimit) {
								// The recording ends after more than amplitudeChecks reads of
								// quiet in a row. With 4 checks and reads of 1000 samples, that is
								// 4001 samples. A sample equal to the limit resets the count.
								end = ++quiet > amplitudeChecks * read;
							} else {
								quiet = 0;
							}
						}
					}
				}
				// The quiet end is cut off, as in Main.
				int cut = amplitudeChecks > 1 ? bufferSize * 2 : bufferSize;
				// The tail is kept whole if cutting would leave less than one buffer. With
				// bufferSize 1000 and cut 2000, 2500 samples stay 2500 and 5000 become 3000. An
				// empty recording gives an empty voice.
				final short[] voice = new short[recorded.size() - cut < bufferSize ? recorded.size() : recorded.size() - cut];
				for (int i = 0; i < voice.length; i++) {
					voice[i] = recorded.get(i);
				}
				// Posted under the session, so a stop() before it runs drops the recording.
				post(current, new Runnable() {
					@Override
					public void run() {
						// Releases the recorder and hides the talk view before the voice is stored
						// and possibly played.
						stop();
						voices.add(voice);
						if (onVoiceListener != null) {
							onVoiceListener.OnRecordStop();
						}
						if (play) {
							play(getLastVoiceID(), AUDIO_FREQUENCY_OUT[0], 0);
						}
					}
				});
			}
		}.start();
	}

	/** Plays a recording at the given rate; loops: how many times more it is played (0: once). */
	public void play(final int voiceID, final int frequency, final int loops) {
		stop();
		final int current = session;
		// An ID outside the stored recordings is reported as OnError. With no recordings the last
		// ID is -1.
		if (voiceID < 0 || voiceID >= voices.size()) {
			report(current, -1, false);
			return;
		}
		final short[] voice = voices.get(voiceID);
		final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, AudioFormat.CHANNEL_OUT_MONO,
				AUDIO_ENCODING, AudioTrack.getMinBufferSize(frequency, AudioFormat.CHANNEL_OUT_MONO, AUDIO_ENCODING),
				AudioTrack.MODE_STREAM);
		if (track.getState() != AudioTrack.STATE_INITIALIZED) {
			track.release();
			report(current, -1, false);
			return;
		}
		audioTrack = track;
		// OnPlayStart is reported before the thread writes any audio.
		report(current, voiceID, true);
		new Thread() {
			@Override
			public void run() {
				// Converts to little-endian 16-bit PCM, low byte first: 0x1234 becomes 0x34, 0x12.
				byte[] bytes = new byte[voice.length * 2];
				for (int i = 0; i < voice.length; i++) {
					bytes[2 * i] = (byte) voice[i];
					bytes[2 * i + 1] = (byte) (voice[i] >> 8);
				}
				boolean failed = false;
				track.play();
				// Writes the whole recording loops + 1 times. A negative write result counts as a
				// failure.
				for (int i = 0; i <= loops && !failed && current == session; i++) {
					failed = track.write(bytes, 0, bytes.length) < 0;
				}
				// Waits until all is played: AudioTrack's marker callbacks are not relied on.
				while (!failed && current == session && track.getPlaybackHeadPosition() < voice.length * (loops + 1)) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						// An interrupt stops the wait, and the stop is still reported below.
						break;
					}
				}
				// Dropped by post() if stop() started a newer session meanwhile.
				report(current, failed ? -1 : voiceID, false);
			}
		}.start();
	}

	public void stop() {
		// The session is bumped first so that worker threads and pending posts of the old session
		// end.
		session++;
		talkView.setVisibility(View.INVISIBLE);
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}

	public void release() {
		// Cleared first, so nothing already posted can reach the old listener.
		setOnVoiceListener(null);
		stop();
	}

	/** Reports OnPlayStart (start) or OnPlayStop of a voice, or OnError for the ID -1. */
	private void report(int current, final int voiceID, final boolean start) {
		post(current, new Runnable() {
			@Override
			public void run() {
				if (onVoiceListener == null) {
					return;
				}
				if (voiceID < 0) {
					onVoiceListener.OnError();
				} else if (start) {
					onVoiceListener.OnPlayStart(voiceID);
				} else {
					onVoiceListener.OnPlayStop(voiceID);
				}
			}
		});
	}

	/** Runs on the UI thread while the session is still the current one. */
	private void post(final int current, final Runnable runnable) {
		// The session is checked when the call runs, not when it is posted, so a stop() in between
		// drops it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (current == session) {
					runnable.run();
				}
			}
		});
	}
}

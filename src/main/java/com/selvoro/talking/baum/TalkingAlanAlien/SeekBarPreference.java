/*
 * A dialog preference whose seek bar changes the music stream volume live as it moves. On OK the
 * chosen level is persisted as a string; on cancel the volume read when the dialog opened is
 * restored.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private Context context;
	private SeekBar seekBar;
	private AudioManager audioManager;
	private SharedPreferences preferences;
	/**
	 * The level when the dialog opened: the saved value, or the current music volume when none is
	 * saved. Cancel restores it.
	 */
	private Integer volumeLevel;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setPadding(20, 20, 20, 20);

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// The level is stored as a string, with "-1" marking no value. A non-numeric stored string
		// would make Integer.valueOf throw.
		volumeLevel = Integer.valueOf(preferences.getString(Main.PREFERENCES_VOLUME, "-1"));
		if (volumeLevel == -1) {
			volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		// Sizing the bar to the stream's maximum makes progress equal a volume step, so no scaling
		// is needed.
		seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The listener is already set, so this call also applies volumeLevel to the stream
		// whenever it differs from the bar's starting progress of 0.
		seekBar.setProgress(volumeLevel);

		layout.addView(seekBar);
		return layout;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			persistString(seekBar.getProgress() + "");
		}
		else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_PLAY_SOUND);
		}
	}

	public void onProgressChanged(SeekBar seek, int progress, boolean fromTouch) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seek.getProgress(), AudioManager.FLAG_PLAY_SOUND);
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
	}
}

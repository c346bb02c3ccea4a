package com.selvoro.talking.baum.TalkingAlanAlien;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen; its values land in "<package>_preferences", where Main reads them.
 */
public class UserPreferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keys such as VoiceSensity, VoiceListen and VibrationSet must match the names Voice and
		// Vibration read.
		addPreferencesFromResource(R.xml.preferences);
	}
}

package com.selvoro.settings;

import android.app.Application;

/**
 * The app's Application. No billing code exists, so ads stay on; only a test sets Ads to false.
 */
public class MyApplication extends Application {
	/**
	 * Static and shared by every screen; a test that sets it to false must set it back to true
	 * afterwards.
	 */
	public static boolean Ads = true;
}

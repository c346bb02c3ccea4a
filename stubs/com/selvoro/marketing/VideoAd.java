package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the maker's marketing library (not part of this app): shows no video, starts the
 * class named by the extra "ExtraActivityTarget" with the intent's other extras, then finishes.
 */
public class VideoAd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent target = new Intent(getIntent()).setClassName(this, getIntent().getStringExtra("ExtraActivityTarget"));
		target.removeExtra("ExtraActivityTarget");
		startActivity(target);
		finish();
	}
}

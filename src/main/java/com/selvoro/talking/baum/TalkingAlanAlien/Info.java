/*
 * Activity that only inflates the info layout as its screen and adds no behaviour of its own.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the short how-to text.
 */
public class Info extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}

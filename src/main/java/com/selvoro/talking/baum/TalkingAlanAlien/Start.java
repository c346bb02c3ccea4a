/*
 * Shows the start screen while a background thread samples the microphone and keeps the loudest
 * positive sample in voiceSensity. Tapping the image turns that peak into a threshold, passes it
 * to Main and stops sampling; onStart restarts sampling each time the screen returns. onCreate
 * also loads two ad web views and opens FirstAd on top. Back, home or the exit menu item run
 * checkout.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class Start extends Activity {

	private AudioRecord audioRecord;
	private ImageView imageView;
	private String appNameUrl;
	/**
	 * Written by the recorder thread, then read and reset by the click handler; 0 means no peak
	 * seen yet.
	 */
	private int voiceSensity;
	private volatile boolean isRecording;
	private final String PREFERENCES_RATING_SHOW = "ShowRating";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		imageView = (ImageView) findViewById(R.id.ImageViewStart);

		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (voiceSensity < Main.AMPLITUDE_VERY_QUIET) {
					// Use a noise if the maximum is too low.
					voiceSensity = Main.AMPLITUDE_VERY_QUIET;
				}

				// Adds a tenth of the headroom below Short.MAX_VALUE, dividing first. From 1000:
				// (32767 - 1000) / 100 = 317, times 10 = 3170, giving 4170 before the cap.
				voiceSensity = voiceSensity + (Short.MAX_VALUE - voiceSensity) / 100 * 10;

				if (voiceSensity > Main.AMPLITUDE_MAXIMUM) {
					voiceSensity = Main.AMPLITUDE_MAXIMUM;
				}

				Intent intent = new Intent(v.getContext(), Main.class);
				intent.putExtra(Main.INTENT_EXTRA_AUTO, voiceSensity);
				startActivity(intent);

				// Clearing isRecording ends the sampling loop. onStart resets both values and
				// starts a new thread when this screen shows again.
				voiceSensity = 0;
				isRecording = false;
			}
		});

		StringBuilder paramUrl = UserInfos.UserParams(this);
		appNameUrl = getString(R.string.app_name).toLowerCase().replaceAll("[^a-z0-9]", "");

		// The first view loads the ad page with ad_show=all and the second the app's marketing
		// page; both route clicks and errors through LinkWebViewClient.
		WebView[] webView = new WebView[2];
		for (int i = 0; i < 2; i++) {
			webView[i] = (WebView) findViewById(getResources().getIdentifier("WebViewAdMain" + (i + 1), "id",
					getPackageName()));
			webView[i].setBackgroundColor(Color.BLACK);
			webView[i].setWebViewClient(new LinkWebViewClient());
			webView[i].getSettings().setJavaScriptEnabled(true);
			switch (i) {
				case 0:
					webView[i].loadUrl("http://"
							+ appNameUrl
							+ ".android.adhost.example/android/ad_inside.pl?"
							+ paramUrl + "&ad_show=all");
					break;
				case 1:
					webView[i].loadUrl("http://" + appNameUrl
							+ ".android.adhost.example/android/marketing/" + appNameUrl + "/default.pl?"
							+ paramUrl);
					break;
			}
		}

		// Started from onCreate, so FirstAd appears once each time this activity is created, not
		// on every return to it.
		Intent intent = new Intent(this, FirstAd.class);
		startActivity(intent);

	}

	@Override
	public void onStart() {
		super.onStart();
		voiceSensity = 0;
		isRecording = true;

		Thread t = new Thread() {
			@Override
			public void run() {
				int i, bufferReadResult, buffersizebytes;

				i = 0;
				buffersizebytes = AudioRecord.getMinBufferSize(Options.AUDIO_FREQUENCY_IN,
						AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, Options.AUDIO_FREQUENCY_IN,
						AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, buffersizebytes);
				if (!isRecording) {
					// Stopped before the recorder was made: onStop had none to release.
					audioRecord.release();
				}

				// Also false when the recorder could not be opened; the thread then ends without
				// sampling and voiceSensity stays 0.
				if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
					short[] buffer = new short[buffersizebytes];

					audioRecord.startRecording();

					while (isRecording) {
						bufferReadResult = audioRecord.read(buffer, 0, buffersizebytes);
						for (int x = 0; x < bufferReadResult; x++) {
							// i > 0 skips the thread's very first sample, and only positive values
							// can raise the peak: after that first sample, [-20000, 500] yields
							// 500.
							if (((i > 0) && (buffer[x] > voiceSensity))) {
								voiceSensity = buffer[x];
							}
							i++;
						}
					}
				}
			}
		};
		t.start();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Set before stopping so the recorder thread leaves its loop. Release runs whenever a
		// recorder exists, initialized or not.
		isRecording = false;
		if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			audioRecord.stop();
		}
		if (audioRecord != null) {
			audioRecord.release();
		}
	}

	public class LinkWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {

			if (!url.startsWith("http://" + appNameUrl + ".")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			else {
				webView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

			// A failing ad view is hidden, while the marketing view shows the no_conn text on a
			// black page with scroll bars off.
			switch (webView.getId()) {
				case R.id.WebViewAdMain1:
					webView.setVisibility(View.GONE);
					break;
				case R.id.WebViewAdMain2:
					webView.loadData("<html><body bgcolor='#000000'><div style=\"text-align:center;\"><br><font color='#FFFFFF'>"
							+ getString(R.string.no_conn) + "</font></div></body></html>", "text/html", "utf-8");
					webView.setVerticalScrollBarEnabled(false);
					webView.setHorizontalScrollBarEnabled(false);
					break;
			}
		}
	}

	public void checkout() {
		SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// Defaults to true and is set false right after Rating starts, so Rating shows at most
		// once per install; finish runs in both cases.
		if (preferences.getBoolean(PREFERENCES_RATING_SHOW, true)) {
			Intent intent = new Intent(this, Rating.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(PREFERENCES_RATING_SHOW, false);
			editor.commit();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			checkout();
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.start, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi) {
		boolean ok = true;

		switch (mi.getItemId()) {
			case R.id.menu_more:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Options.LINK_MARKET)));
				break;
			case R.id.menu_exit:
				checkout();
				break;
			default:
				ok = false;
				break;
		}
		return ok;
	}

}

package com.selvoro.talking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends the parameters to the address (execute(address, parameters)) in the background and opens the
 * link that the answer holds; finish: whether the activity finishes afterwards.
 */
public class Quit extends AsyncTask<String, Void, String> {
	private final Activity activity;
	private final boolean finish;

	public Quit(Activity activity, boolean finish) {
		this.activity = activity;
		this.finish = finish;
	}

	@Override
	protected String doInBackground(String... params) {
		StringBuilder answer = new StringBuilder();
		try {
			// The parameters are appended unchanged after '?', so the caller must pass them
			// already URL-encoded.
			URLConnection ucon = new URL(params[0] + "?" + params[1]).openConnection();
			// Three-second limits keep the wait short when offline. A timeout ends as an empty
			// answer.
			ucon.setConnectTimeout(3000);
			ucon.setReadTimeout(3000);
			ucon.setUseCaches(false);
			BufferedReader reader = new BufferedReader(new InputStreamReader(ucon.getInputStream(), "UTF-8"));
			// Lines are joined without separators, so a multi-line answer becomes one string.
			for (String line; (line = reader.readLine()) != null;) {
				answer.append(line);
			}
			reader.close();
		}
		catch (IOException e) {
			// This error is to be expected, if Internet is disabled.
		}
		// After an error this is empty. The trim also drops a trailing newline from the answer.
		return answer.toString().trim();
	}

	@Override
	protected void onPostExecute(String link) {
		// Only a non-empty answer opens a link. finish applies either way.
		if (link.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		}
		if (finish) {
			activity.finish();
		}
	}
}

/*
 * Fills the first_ad layout with one tappable view per Options.AD_FIRST_LINK entry and, on a tap,
 * opens that entry's link wrapped in a redirect URL. The close view just finishes the activity.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.net.URLEncoder;

public class FirstAd extends Activity {

	private static final int ADS = Options.AD_FIRST_LINK.length;

	private View[] view = new View[ADS];
	private View viewClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_ad);

		viewClose = findViewById(R.id.ViewFirstAdClose);

		for (int i = 0; i < ADS; i++) {
			// Looks up the ids ViewFirstAdAd1, ViewFirstAdAd2 and so on, so the layout must hold
			// one such view for every link in Options.AD_FIRST_LINK.
			view[i] = findViewById(getResources().getIdentifier("ViewFirstAdAd" + (i + 1), "id", getPackageName()));
			view[i].setOnClickListener(adClickListener);
		}

		viewClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private View.OnClickListener adClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int viewId = v.getId();
			for (int i = 0; i < ADS; i++) {
				// Matches the tapped view by id to recover index i, which picks the link to open.
				if (view[i].getId() == viewId) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://redirect.android.adhost.example/android/data/redirect/redirect_url.pl?friendsgallery&url="
									+ URLEncoder.encode(Options.AD_FIRST_LINK[i])));
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					break;
				}
			}
		}
	};

}

/*
 * Builds the query string sent with the ad and rating requests: app name, language, app version
 * and the device's Build fields, each URL-encoded, ending with the fixed disp_ver=2. The string
 * starts with no ? or &, so callers supply the separator.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import android.content.Context;

import java.net.URLEncoder;
import java.util.Locale;

public class UserInfos {

	public static StringBuilder UserParams(Context context) {
		StringBuilder paramUrlTemp = new StringBuilder();
		// Only spaces are removed here, so case and punctuation stay, unlike the host label
		// callers build: "My App" gives app_name=MyApp.
		paramUrlTemp.append("app_name=" + URLEncoder.encode(context.getString(R.string.app_name).replace(" ", "")));
		// The single-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into +.
		paramUrlTemp.append("&app_la=" + URLEncoder.encode(Locale.getDefault().getLanguage()));
		paramUrlTemp.append("&app_ver=" + URLEncoder.encode(context.getString(R.string.app_version)));

		paramUrlTemp.append("&vers_incr=" + URLEncoder.encode(android.os.Build.VERSION.INCREMENTAL));
		paramUrlTemp.append("&vers_rel=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE));
		paramUrlTemp.append("&vers_sdk=" + URLEncoder.encode(android.os.Build.VERSION.SDK));

		paramUrlTemp.append("&build_board=" + URLEncoder.encode(android.os.Build.BOARD));
		paramUrlTemp.append("&build_brand=" + URLEncoder.encode(android.os.Build.BRAND));
		paramUrlTemp.append("&build_dev=" + URLEncoder.encode(android.os.Build.DEVICE));
		paramUrlTemp.append("&build_display=" + URLEncoder.encode(android.os.Build.DISPLAY));
		paramUrlTemp.append("&build_fingerprint=" + URLEncoder.encode(android.os.Build.FINGERPRINT));
		paramUrlTemp.append("&build_host=" + URLEncoder.encode(android.os.Build.HOST));
		paramUrlTemp.append("&build_id=" + URLEncoder.encode(android.os.Build.ID));
		paramUrlTemp.append("&build_model=" + URLEncoder.encode(android.os.Build.MODEL));
		paramUrlTemp.append("&build_product=" + URLEncoder.encode(android.os.Build.PRODUCT));
		paramUrlTemp.append("&build_tags=" + URLEncoder.encode(android.os.Build.TAGS));
		// Build.TIME is a long, so it is turned into a string before encoding.
		paramUrlTemp.append("&build_time=" + URLEncoder.encode(String.valueOf(android.os.Build.TIME)));
		paramUrlTemp.append("&build_type=" + URLEncoder.encode(android.os.Build.TYPE));
		paramUrlTemp.append("&build_user=" + URLEncoder.encode(android.os.Build.USER));

		paramUrlTemp.append("&disp_ver=2");

		// Returns a new builder on each call; callers use its text through string concatenation.
		return paramUrlTemp;
	}

}

/*
 * Public, static, non-final settings for advertising: account, app and zone identifiers, an ad
 * server address with its query parameters, two integer switches, and three category arrays. Other
 * code reads these fields directly and can overwrite them at runtime.
 */
package com.selvoro.settings;

import com.selvoro.marketing.BrightRoll;

public class AdCode {
	public static String ADMOB_ID = "YOUR_ADMOB_ID";
	public static String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static String VIDEOAD_PROVIDER_BLACKLIST = "";
	public static String YUME_ADSERVERURL = "http://plg1.yumenetworks.com/";
	public static String YUME_DOMAINID = "YOUR_YUME_DOMAIN_ID";
	public static String YUME_QSPARAMS = "pubchannel=talkingcat";
	public static int BRIGHTROLL = 0;
	public static int BRIGHTROLL_TABLET = 0;
	/**
	 * These three arrays are the same array objects as the imported class's kids category fields,
	 * not copies, so writing an element here changes those too.
	 */
	public static String[] BRIGHTROLL_APPCATEGORIES = BrightRoll.KIDS_APPCATEGORIES;
	public static String[] BRIGHTROLL_SECTIONCATEGORIES = BrightRoll.KIDS_SECTIONCATEGORIES;
	public static String[] BRIGHTROLL_PAGECATEGORIES = BrightRoll.KIDS_PAGECATEGORIES;
	public static String VIEWSTER_PARTNER_ID = "YOUR_VIEWSTER_PARTNER_ID";
	public static String VIEWSTER_GENRE = "android_business";
	public static String ADCOLONY = "YOUR_ADCOLONY_APP_ID";
	public static String ADCOLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	public static String VUNGLE = "YOUR_VUNGLE_APP_ID";
	public static String APPLIFIER = "YOUR_APPLIFIER_ID";
	public static String TREMOR = "YOUR_TREMOR_APP_ID";
	public static String AMAZON = "YOUR_AMAZON_APP_KEY";
}

/*
 * Holds the app's shared constants: the market search link, audio sample rates, animation numbers,
 * vibration patterns, and the link, image and title tables behind the in-app ads. Every field is
 * static final, so values are fixed at build time and read directly by other classes. For example,
 * Start records at AUDIO_FREQUENCY_IN and opens LINK_MARKET, and FirstAd sizes its views from
 * AD_FIRST_LINK.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

/**
 * AD_INTERN_POOL, AD_INTERN_TITLE and AD_INTERN_LINK each have 15 entries in the same order, and
 * their trailing comments match row for row. An entry added to one must therefore go at the same
 * position in the other two, or index i will no longer name one ad across all three. VIBRATOR_POOL
 * has 30 rows, 0 to 29, the same count as ANIMATION_TOTAL. Per its heading each row is an ON, OFF
 * pair, and only rows 6, 7, 8 and 11 are non-empty; row 6, for instance, holds 2714 then 500.
 * AD_FIRST_LINK is separate: its 12 entries set how many views FirstAd builds.
 */
public class Options {

	// Appearance values.
	protected static final String LINK_MARKET = "market://search?q=pub:\"Placeholder Publisher\"";
	protected static final int IMAGE_IDLE = R.drawable.a0_0;
	protected static final int AUDIO_FREQUENCY_OUT = 11025;
	/**
	 * Start records the microphone at this rate, in Hz, as 16-bit mono.
	 */
	protected static final int AUDIO_FREQUENCY_IN = 8000;
	
	// Ad values.
	protected static final int AD_INTERN_SHOWTIME = 20000;
	protected static final int AD_INTERN_SHOW = 2;
	
	// Animation values.
	protected static final int ANIMATION_TOTAL = 30;
	/**
	 * Thirteen numbers, 3 through 15, lying between the ANIMATION_NUMBER values 0 to 2 and
	 * ANIMATION_PIANO_START at 16.
	 */
	protected static final int[] ANIMATION_IDLE = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
	/**
	 * These three take 0, 1 and 2, numbers that ANIMATION_IDLE and ANIMATION_PIANO_START leave
	 * free.
	 */
	protected static final int ANIMATION_NUMBER_IDLE = 0;
	protected static final int ANIMATION_NUMBER_LISTEN = 1;
	protected static final int ANIMATION_NUMBER_TALK = 2;
	/**
	 * Starts right after the last idle number, 15.
	 */
	protected static final int ANIMATION_PIANO_START = 16;
	/**
	 * Negative, so it lies outside the 0 to 29 range of VIBRATOR_POOL rows.
	 */
	protected static final int ANIMATION_EXTENDED_SOUND = -9;

	// Vibration values (ON, OFF).
	protected static final long[][] VIBRATOR_POOL = new long[][] { 	// 0
							{  },
									// 1
							{  },
									// 2
							{  },
									// 3
							{  },
									// 4
							{  },
									// 5
							{  },
									// 6
							{ 2714, 500 },
									// 7
							{ 0, 300 },
									// 8
							{ 700, 300 },
									// 9
							{  },
									// 10
							{  },
									// 11
							{ 1140, 100 },
									// 12
							{  },
									// 13
							{  },
									// 14
							{  },
									// 15
							{  },
									// 16
							{  },
									// 17
							{  },
									// 18
							{  },
									// 19
							{  },
									// 20
							{  },
									// 21
							{  },
									// 22
							{  },
									// 23
							{  },
									// 24
							{  },
									// 25
							{  },
									// 26
							{  },
									// 27
							{  },
									// 28
							{  },
									// 29
							{  } };

	// Ad first display.
	protected static final String[] AD_FIRST_LINK = new String[] {
		"market://details?id=com.selvoro.talking.baum.TalkingJohnDogandSoundboard",		// TalkingJohnDog
		"market://details?id=com.selvoro.talking.baum.TalkingPenguandPengaPenguin",		// TalkingPengu
		"market://details?id=com.selvoro.talking.baum.TalkingJamesSquirrel",				// TalkingJames
		"market://details?id=com.selvoro.talking.baum.TalkingBabsyBaby",					// TalkingBabsy
		"market://details?id=com.selvoro.talking.baum.TalkingCatandBackgroundDog", 		// TalkingCat
		"market://details?id=com.selvoro.talking.baum.TalkingDonaldDonkey",      			// TalkingDonald
		"market://details?id=com.selvoro.talking.baum.TalkingGeorgetheGiraffe",   			// TalkingGeorge
		"market://details?id=com.selvoro.talking.baum.TalkingJoeOstrich",        			// TalkingJoe
		"market://details?id=com.selvoro.talking.account1.TalkingandAnsweringJennaBot",	// TalkingJenna
		"market://details?id=com.selvoro.talking.baum.TalkingSmilingSimon",  				// TalkingSimon
		"market://details?id=com.selvoro.talking.baum.TalkingDiditheDodo",					// TalkingDidi
		"market://details?id=com.selvoro.talking.baum.TalkingOrk" }; 	    				// TalkingOrk

	// Ads pool (small).
	protected static final int[] AD_INTERN_POOL = new int[] { 
		R.drawable.ad_alien,
		R.drawable.ad_3friends,		// 3friends
		R.drawable.ad_lion,
		R.drawable.ad_3dtalking,
		R.drawable.ad_john,
		R.drawable.ad_donkey,
		R.drawable.ad_simon,
		R.drawable.ad_jenna,
		R.drawable.ad_babsy,
		R.drawable.ad_pinguin,
		R.drawable.ad_james,
		R.drawable.ad_dodo,
		R.drawable.ad_giraffe,
		R.drawable.ad_ostrich,
		R.drawable.ad_ork };

	// Ads title (small).
	protected static final String[] AD_INTERN_TITLE = new String[] { 
		"Talking Alan Alien",
		"Talking 3 Friends Cats & Bunny",
		"Talking Luis Lion",
		"3D Talking Soundboard MP3, TV",
		"Talking John Dog and Soundboard",
		"Talking Donald Donkey",
		"Talking Smiling Simon",
		"Talking and Answering Jenna Bot",
		"Talking Babsy Baby",
		"Talking Pengu & Penga Penguin",
		"Talking James Squirrel",
		"Talking Didi the Dodo",
		"Talking George the Giraffe",
		"Talking Joe Ostrich",
		"Talking Ork" };

	// Ads links (small).
	protected static final String[] AD_INTERN_LINK = new String[] { 
		"market://details?id=com.selvoro.talking.baum.TalkingAlanAlien",					// Alien
		"market://details?id=com.selvoro.talking.baum.Talking3FriendsCatsandBunny",		// 3friends
		"market://details?id=com.selvoro.talking.baum.TalkingLuisLion",					// lion
		"market://details?id=com.selvoro.soundboardtalking.baum.a3DTalkingSoundboardMP3TV",// 3dtalking
		"market://details?id=com.selvoro.talking.baum.TalkingJohnDogandSoundboard",		// john
		"market://details?id=com.selvoro.talking.baum.TalkingDonaldDonkey",				// donkey
		"market://details?id=com.selvoro.talking.baum.TalkingSmilingSimon",				// simon
		"market://details?id=com.selvoro.talking.account1.TalkingandAnsweringJennaBot",	// jenna
		"market://details?id=com.selvoro.talking.baum.TalkingBabsyBaby",					// babsy
		"market://details?id=com.selvoro.talking.baum.TalkingPenguandPengaPenguin",		// pengu
		"market://details?id=com.selvoro.talking.baum.TalkingJamesSquirrel",				// james
		"market://details?id=com.selvoro.talking.baum.TalkingDiditheDodo",					// didi
		"market://details?id=com.selvoro.talking.baum.TalkingGeorgetheGiraffe",			// george
		"market://details?id=com.selvoro.talking.baum.TalkingJoeOstrich",					// joe
		"market://details?id=com.selvoro.talking.baum.TalkingOrk" };    					// ork
}

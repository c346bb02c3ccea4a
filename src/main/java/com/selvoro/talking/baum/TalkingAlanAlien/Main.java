/*
 * Runs a single-screen talking character: a timer shows frame-by-frame animations, the microphone
 * is read on a background thread, and speech louder than a threshold is recorded and played back
 * through an AudioTrack while a talking animation shows. Touch zones, icons and a piano overlay
 * each start a numbered animation with its own SoundPool sound, or a random extra sound through a
 * MediaPlayer. The shared status field coordinates the idle timer, the recording thread, playback
 * and the frame timer. A 150 ms idle tick either starts listening, which starts recording, or
 * starts a random animation once lastAnimationBreak has passed. onStart reads preferences and
 * starts the timers, including a web ad reload and a rotating promo icon, and onStop cancels them
 * and releases recorder, track and wake lock.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {

	// Grenzwerte/Konstanten (private)
	private final int	AMPLITUDE_MEDIUM		= 10000;												// Aufnahmelautstärke - Mitteder Grenzwert
	/**
	 * Counts single samples collected while in the recording state; once the count passes this,
	 * the recording loop ends.
	 */
	private final int	AUDIO_BUFFER_END		= 200000;												// max. Anzahl aufgenommener Samples
	/**
	 * Delay before the first promo icon appears; timer[2] then switches icons every
	 * Options.AD_INTERN_SHOWTIME.
	 */
	private final int	AD_INTERN_STARTUP_WAIT	= 7 * 1000;												// Wartezeit für das erste Intern-Ad
	private final int	AD_INTERVAL				= 30 * 1000;											// 30 Sekunden
	/**
	 * One of these is picked with nextInt(4) and added to the current time to set
	 * lastAnimationBreak; for example index 2 gives a break 5500 ms from now.
	 */
	private final long	ANIMATION_DELAY[]		= { 4500, 5000, 5500, 6000 };							// 4,5 bis 6 Sekunden Verzögerung
	private final int	ANIMATION_STARTUP_WAIT	= 500;													// Initiale Animation beim Start
	/**
	 * Period of both the idle tick (timer[0]) and the frame timer (timer[3]), so each animation
	 * frame stays on screen for 150 ms.
	 */
	private final int	ANIMATION_INTERVAL		= 150;													// Animations Intervall
	/**
	 * After a handled ACTION_DOWN, further touches are ignored until this many milliseconds have
	 * passed.
	 */
	private final int	ANIMATION_TOUCH_DELAY	= 50;													// Sperrzeit bei Touchaktionen
	/**
	 * Multiplied by the number of samples per read to get the quiet limit; with 4 and reads of
	 * 1024 samples, more than 4096 quiet samples in a row end the recording.
	 */
	private final int	AMPLITUDE_CHECKS		= 4;													// Anzahl leiser Buffer bis Aufnahmeende
	/**
	 * Stored as the sensitivity preference to mean automatic; onStart replaces it with the intent
	 * extra or AMPLITUDE_MEDIUM before any comparison.
	 */
	private final int	AMPLITUDE_DEFAULT		= -1;													// Automatische Empfindlichkeit
	// Grenzwerte/Konstanten Statusanzeige (private)
	private final static int	STATUS_PLAYING				= 0;
	private final static int	STATUS_ANIMATION			= 1;
	private final static int	STATUS_RECORDING			= 2;
	private final static int	STATUS_IDLE					= 3;
	private final static int	STATUS_ANIMATION_IDLE		= 4;

	// Grenzwerte/Konstanten (public)
	public final static int		AMPLITUDE_MAXIMUM				= 28000;									// Aufnahmelautstärke - oeberer Grenzwert
	public final static int		AMPLITUDE_VERY_QUIET			= 2500;										// Aufnahmelautstärke - unterer Grenzwert
	/**
	 * Mono 16-bit is used for both the recorder and the playback track, so one short in the sample
	 * arrays is one frame.
	 */
	public final static int		CHANNEL_CONFIGURATION			= AudioFormat.CHANNEL_CONFIGURATION_MONO;	// Konfiguration
	public final static int		AUDIO_ENCODING					= AudioFormat.ENCODING_PCM_16BIT;			// Kodierung

	// Bezeichner Preferences
	private final String		PREFERENCES_VOICE_SENSITY		= "VoiceSensity";							// Empfindlichkeit
	/**
	 * Stored as a string holding the quiet-buffer count that becomes amplitudeChecks.
	 */
	private final String		PREFERENCES_VOICE_LISTEN		= "VoiceListen";							// Empfindlichkeit
	private final String		PREFERENCES_ADINTERN_SHOW		= "AdInternShow";							// Intern-Ad anzeigen
	/**
	 * Stored as a string; "-1" means keep the current music volume unless it is below 80 percent
	 * of the maximum.
	 */
	public final static String	PREFERENCES_VOLUME				= "Volume";									// Startvolume
	private final String		PREFERENCES_INFO_SHOW			= "ShowInfo";								// Info anzeigen
	private final String		PREFERENCES_VIBRATION_SET		= "VibrationSet";							// Vibrationen einstellbar
	/**
	 * Int extra on the launching intent that onStart uses as the threshold when the stored
	 * sensitivity is automatic.
	 */
	public final static String	INTENT_EXTRA_AUTO				= "auto";									// Automatische Einstellung der
																											// Empfindlichkeit

	// Klassenvariablen (private)
	private PowerManager.WakeLock	wakeLock;		// WakeLok-Object
	private SoundPool				soundPool;		// Sound-Ressourcen
	private SharedPreferences		preferences;	// Einstellungen
	/**
	 * Slot 0 is the idle tick, 1 the ad reload, 2 the promo icon rotation and 3 the frame
	 * animation; onStop cancels every slot that is not null.
	 */
	private Timer[]					timer			= new Timer[4];	// Timer
	/**
	 * SoundPool sample ids indexed by animation number, with -1 where no raw resource "a<i>"
	 * exists, which playAnimation reads as no sound.
	 */
	private final ArrayList<Integer>	soundFile			= new ArrayList<Integer>();
	/**
	 * Raw resource ids "e0", "e1" and so on, from which the extended-sound animation picks one at
	 * random for the MediaPlayer.
	 */
	private final ArrayList<Integer>	soundFileExtended	= new ArrayList<Integer>();
	private Vibrator				vibrator;		// Vibrator
	private MediaPlayer				mediaPlayer;
	private AudioRecord				audioRecord;	// Aufnahmeobject
	private AudioTrack				audioTrack;		// Ausgabeobject
	/**
	 * Shared between the UI thread and the recording and playback threads. isRecording drives the
	 * read loop, liveRecording blocks a second recorder from starting, killRecording makes the
	 * loop's end discard the take, and killPlaying keeps a pending playback and talk animation
	 * from starting.
	 */
	private volatile boolean			isRecording, liveRecording, killRecording, killPlaying;
	private boolean					animatonRun;
	/**
	 * buffersizebytes is the recorder's minimum buffer size, reused as the short array length and
	 * read size; amplitudeLimit is the sample level that counts as loud; amplitudeChecks scales
	 * the quiet limit.
	 */
	private int						buffersizebytes, amplitudeLimit, amplitudeChecks;
	private int						modeQuietCount;									// Anzahl leiser Samples in Folge
	/**
	 * streamId is the last SoundPool stream, kept so it can be stopped; animationShow is the
	 * animation on screen and animationShowPosition the index of its next frame.
	 */
	private int						streamId = 0, animationShow, animationShowPosition;
	/**
	 * adInternShower indexes Options.AD_INTERN_POOL and the matching title and link arrays;
	 * adInternShowTotal counts completed passes through the pool.
	 */
	private int						adInternShower, adInternShowTotal;
	/**
	 * runLoad is true between a timed ad load and an error; it keeps a failed load's
	 * onPageFinished from showing the web view.
	 */
	private boolean					runLoad, adInternShow, setVibration;
	/**
	 * Samples gathered while in the recording state, boxed as Short; the playback thread copies
	 * and clears it.
	 */
	private ArrayList<Short>		bufferRecorded		= new ArrayList<Short>();										// Aktuelle
																														// Aufnahme
	private ArrayList<Short>		lastBufferRecorded	= new ArrayList<Short>();										// Letzte
																														// Aufnahme
																														// wiederholen
	private long					lastAnimationBreak, lastAnimationTouch;
	private ImageView[]			imageView				= new ImageView[2];			// Icon-Button
	private ImageView				imageViewAnimation;									// Animation
	private ImageView				imageViewTalk;										// Animation: Reden
	/**
	 * One list per animation number, holding drawable ids "a<i>_0", "a<i>_1" and so on in frame
	 * order.
	 */
	private ArrayList<ArrayList<Integer>>	animationPool		= new ArrayList<ArrayList<Integer>>();								// Anumationsbilder
	private ImageView[]			imageViewTouchIcon		= new ImageView[5];						// Icons für die
																						// Touchbereiche.
	private ImageView				imageViewAdIntern;									// Interne-Werbung (Button)
	private LinearLayout			linearLayoutAd;										// Ad und ersatzAd
	private StringBuilder			paramUrl;											// Parament URl für die Ad

	/**
	 * STATUS_IDLE lets the idle tick act, STATUS_ANIMATION_IDLE means listening with the recorder
	 * running, STATUS_RECORDING means loud input is being collected, and STATUS_PLAYING and
	 * STATUS_ANIMATION make the recording thread drop all samples.
	 */
	private int						status;
	private ImageView				imageViewPiano;										// Button für Piano
	/**
	 * While the piano is shown, clicks on the preferences, info and promo icons are ignored.
	 */
	private boolean					isPianoAvailable				= false;					// Toggled Piano
	private LinearLayout			linearLayoutPiano;									// Piano-Container
	private Animation[]			animationPiano				= new Animation[2];			// Animationen
	private String					appNameUrl;											// App Name in der URL
	/**
	 * Filled in onCreate with ViewMainTouch1 onwards, up to the first id that does not exist.
	 */
	private ArrayList<View>			viewTouch				= new ArrayList<View>();	// Touch Abschnitte
	private View[]					viewPiano				= new View[20];			// Piano-Views

	private WebView				webViewAd						= null;						// Ad-Webview

	/**
	 * Verwaltung der Userinteraktionen
	 */
	final class MyOnTouchListener implements View.OnTouchListener {

		/**
		 * Acts only on ACTION_DOWN once the touch lock has expired. It first stops the running
		 * sound, playback, recording and frame timer, then maps the view id to an animation
		 * number. Returning false leaves the event to the view's own handling.
		 */
		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			// stopRecording sets killRecording, so a take in progress is thrown away instead of
			// being played back after the touch animation.
			if ((event.getAction() == MotionEvent.ACTION_DOWN) && (System.currentTimeMillis() > lastAnimationTouch)) {
				stopAnimation();
				stopPlaying();
				stopRecording();
				lastAnimationTouch = System.currentTimeMillis() + ANIMATION_TOUCH_DELAY;

				// The nine touch zones map to 3 to 11, the five icons to 15, 12, 13, 9 and 14, the
				// white piano keys to 16 to 28, and each black key's two views to one shared
				// number. Ids not listed here only stop what was running.
				switch (v.getId()) {
					case R.id.ViewMainTouch1:
						playAnimation(3);
						break;
					case R.id.ViewMainTouch2:
						playAnimation(4);
						break;
					case R.id.ViewMainTouch3:
						playAnimation(5);
						break;
					case R.id.ViewMainTouch4:
						playAnimation(6);
						break;
					case R.id.ViewMainTouch5:
						playAnimation(7);
						break;
					case R.id.ViewMainTouch6:
						playAnimation(8);
						break;
					case R.id.ViewMainTouch7:
						playAnimation(9);
						break;
					case R.id.ViewMainTouch8:
						playAnimation(10);
						break;
					case R.id.ViewMainTouch9:
						playAnimation(11);
						break;
					case R.id.ImageViewMainTouchIcon1:
						playAnimation(15);
						break;
					case R.id.ImageViewMainTouchIcon2:
						playAnimation(12);
						break;
					case R.id.ImageViewMainTouchIcon3:
						playAnimation(13);
						break;
					case R.id.ImageViewMainTouchIcon4:
						playAnimation(9);
						break;
					case R.id.ImageViewMainTouchIcon5:
						playAnimation(14);
						break;
					case R.id.ViewMainPiano1_1:
						playAnimation(16);
						break;
					case R.id.ViewMainPiano1_2:
						playAnimation(18);
						break;
					case R.id.ViewMainPiano1_3:
						playAnimation(20);
						break;
					case R.id.ViewMainPiano1_4:
						playAnimation(21);
						break;
					case R.id.ViewMainPiano1_5:
						playAnimation(23);
						break;
					case R.id.ViewMainPiano1_6:
						playAnimation(25);
						break;
					case R.id.ViewMainPiano1_7:
						playAnimation(27);
						break;
					case R.id.ViewMainPiano1_8:
						playAnimation(28);
						break;
					case R.id.ViewMainPiano2_3:
						playAnimation(17);
						break;
					case R.id.ViewMainPiano2_4:
						playAnimation(17);
						break;
					case R.id.ViewMainPiano2_6:
						playAnimation(19);
						break;
					case R.id.ViewMainPiano2_7:
						playAnimation(19);
						break;
					case R.id.ViewMainPiano2_12:
						playAnimation(22);
						break;
					case R.id.ViewMainPiano2_13:
						playAnimation(22);
						break;
					case R.id.ViewMainPiano2_15:
						playAnimation(24);
						break;
					case R.id.ViewMainPiano2_16:
						playAnimation(24);
						break;
					case R.id.ViewMainPiano2_18:
						playAnimation(26);
						break;
					case R.id.ViewMainPiano2_19:
						playAnimation(26);
						break;
					case R.id.ViewMainPiano2_23:
						playAnimation(29);
						break;
					case R.id.ViewMainPiano2_24:
						playAnimation(29);
						break;
					default:
						break;
				}
			}
			return false;
		}
	}

	/**
	 * WebViewClient für die Werbung
	 */
	public class LinkWebViewClient extends WebViewClient {

		/**
		 * Links whose host starts with the app-name prefix keep loading in the ad view; any other
		 * link opens through ACTION_VIEW in another app. Returning true marks the navigation as
		 * handled here.
		 */
		@Override
		// Intern: keine browser / Extern: browser
		public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
			if (url.startsWith("http://" + appNameUrl + ".")) {
				webView.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}

		@Override
		public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
			// Shows the fallback layout in place of the ad, and clears runLoad so a later
			// onPageFinished for this load does not show the web view again.
			runLoad = false;
			webView.setVisibility(View.GONE);
			linearLayoutAd.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(final WebView webView, final String url) {
			// Only acts on loads started by the ad timer; a page whose URL contains noad.html also
			// shows the fallback layout.
			if (runLoad) {
				if (url.contains("noad.html")) {
					webView.setVisibility(View.GONE);
					linearLayoutAd.setVisibility(View.VISIBLE);
				} else {
					webView.setVisibility(View.VISIBLE);
					linearLayoutAd.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Touch-Views sammeln
		for (int i = 1; i < 99; i++) {
			// getIdentifier returns 0 for a name that does not exist, so the first gap in the
			// numbering ends the loop.
			int resId = getResources().getIdentifier("ViewMainTouch" + i, "id", getPackageName());
			if (resId > 0) {
				viewTouch.add(findViewById(resId));
			} else {
				break;
			}
		}

		// Icons der Touchbereiche
		imageViewTouchIcon[0] = (ImageView) findViewById(R.id.ImageViewMainTouchIcon1);
		imageViewTouchIcon[1] = (ImageView) findViewById(R.id.ImageViewMainTouchIcon2);
		imageViewTouchIcon[2] = (ImageView) findViewById(R.id.ImageViewMainTouchIcon3);
		imageViewTouchIcon[3] = (ImageView) findViewById(R.id.ImageViewMainTouchIcon4);
		imageViewTouchIcon[4] = (ImageView) findViewById(R.id.ImageViewMainTouchIcon5);

		imageViewAnimation = (ImageView) findViewById(R.id.ImageViewMainAnimation);
		imageViewTalk = (ImageView) findViewById(R.id.ImageViewMainTalk);
		imageViewAdIntern = (ImageView) findViewById(R.id.ImageViewMainAdIntern);

		// ImageButtons vorbereiten
		imageView[0] = (ImageView) findViewById(R.id.ImageViewMainPreferences);
		imageView[1] = (ImageView) findViewById(R.id.ImageViewMainInfo);

		linearLayoutAd = (LinearLayout) findViewById(R.id.LinearLayoutMainAd);

		imageViewPiano = (ImageView) findViewById(R.id.ImageViewMainPiano);
		linearLayoutPiano = (LinearLayout) findViewById(R.id.LinearLayoutMainPiano);
		// The array order only matters for attaching listeners; the animation each key plays comes
		// from the switch in MyOnTouchListener.
		viewPiano[0] = findViewById(R.id.ViewMainPiano1_1);
		viewPiano[1] = findViewById(R.id.ViewMainPiano1_2);
		viewPiano[2] = findViewById(R.id.ViewMainPiano1_3);
		viewPiano[3] = findViewById(R.id.ViewMainPiano1_4);
		viewPiano[4] = findViewById(R.id.ViewMainPiano1_5);
		viewPiano[5] = findViewById(R.id.ViewMainPiano1_6);
		viewPiano[6] = findViewById(R.id.ViewMainPiano1_7);
		viewPiano[7] = findViewById(R.id.ViewMainPiano1_8);
		viewPiano[8] = findViewById(R.id.ViewMainPiano2_3);
		viewPiano[9] = findViewById(R.id.ViewMainPiano2_4);
		viewPiano[10] = findViewById(R.id.ViewMainPiano2_6);
		viewPiano[11] = findViewById(R.id.ViewMainPiano2_7);
		viewPiano[12] = findViewById(R.id.ViewMainPiano2_12);
		viewPiano[13] = findViewById(R.id.ViewMainPiano2_13);
		viewPiano[14] = findViewById(R.id.ViewMainPiano2_15);
		viewPiano[15] = findViewById(R.id.ViewMainPiano2_16);
		viewPiano[16] = findViewById(R.id.ViewMainPiano2_18);
		viewPiano[17] = findViewById(R.id.ViewMainPiano2_19);
		viewPiano[18] = findViewById(R.id.ViewMainPiano2_23);
		viewPiano[19] = findViewById(R.id.ViewMainPiano2_24);

		// Power Services
		final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onStart and released in onStop, keeping the screen on and bright while the
		// activity is visible.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");

		// Vibrationservice
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Laden der Standard-Einstellungen
		preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

		// Parameter für Werbung
		paramUrl = UserInfos.UserParams(this);

		// App-Name für die URL
		appNameUrl = getString(R.string.app_name).toLowerCase().replaceAll("[^a-z0-9]", "");

		// SoundPool aufbauen
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);

		// Animationselemente erstellen

		// 30*999 Statusanimationen
		for (int i = 0; i < Options.ANIMATION_TOTAL; i++) {
			// Loads frames a<i>_0 onwards until the first missing drawable, up to 999; an
			// animation with no frames gets an empty list.
			final ArrayList<Integer> animationPoolChild = new ArrayList<Integer>();
			for (int n = 0; n < 999; n++) {
				final int resId = getResources().getIdentifier("a" + i + "_" + n, "drawable", this.getPackageName());
				if (resId > 0) {
					animationPoolChild.add(resId);
				} else {
					break;
				}
			}

			// The list position equals the animation number, so animationPool and soundFile both
			// end up with Options.ANIMATION_TOTAL entries indexed by the same number playAnimation
			// receives.
			animationPool.add(i, animationPoolChild);

			// 30 Sounds
			final int resId = getResources().getIdentifier("a" + i, "raw", this.getPackageName());
			if (resId > 0) {
				soundFile.add(soundPool.load(this, resId, 1));
			} else {
				soundFile.add(-1);
			}
		}

		// Extended-Sounds
		for (int i = 0; i < 99; i++) {
			// Collects e0, e1 and so on up to e98, stopping at the first missing file.
			final int resId = getResources().getIdentifier("e" + i, "raw", this.getPackageName());
			if (resId > 0) {
				soundFileExtended.add(resId);
			} else {
				break;
			}
		}

		// Touch Listener hinzufügen
		for (final ImageView iView : imageViewTouchIcon) {
			// Each target gets its own listener instance, and all of them act on the same activity
			// fields.
			iView.setOnTouchListener(new MyOnTouchListener());
		}
		for (final View v : viewTouch) {
			v.setOnTouchListener(new MyOnTouchListener());
		}
		for (final View v : viewPiano) {
			v.setOnTouchListener(new MyOnTouchListener());
		}

		// Click Listener hinzufügen
		for (final ImageView iView : imageView) {
			// Both buttons share one listener, which tells them apart by view id.
			iView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					if (!isPianoAvailable) {
						switch (v.getId()) {
							case R.id.ImageViewMainPreferences:
								startActivity(new Intent(v.getContext(), UserPreferences.class));
								break;
							case R.id.ImageViewMainInfo:
								final Intent intent = new Intent(v.getContext(), Info.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);
								break;
						}
					}
				}
			});
		}

		// Info anzeigen (beim ersten Start der Applikation)
		if (preferences.getBoolean(PREFERENCES_INFO_SHOW, true)) {
			// Shown only while the flag is unset or true; commit writes false at once, so the next
			// launch skips it.
			final Intent intent = new Intent(this, Info.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			// Lade Preferences und stelle InfoShow auf false
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(PREFERENCES_INFO_SHOW, false);
			editor.commit();
		}

		// Lautstärke anpassen
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// With "-1", the music stream is raised to at least 80 percent: with a maximum of 15, 15 *
		// 80 / 100 = 12, so a current volume of 9 becomes 12 and 13 stays. Any other stored value
		// is set directly.
		final int volumeLevel = Integer.valueOf(preferences.getString(PREFERENCES_VOLUME, "-1"));
		if (volumeLevel == -1) {
			final int volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			final int volumeMin = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 80 / 100;
			if (volumeCurrent < volumeMin) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeMin, AudioManager.FLAG_PLAY_SOUND);
			}
		} else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_PLAY_SOUND);
		}

		// Listener für Werbung
		imageViewAdIntern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (!isPianoAvailable) {
					// Captures the index at click time, so "yes" opens the link for the icon that
					// was clicked even if timer[2] has moved on since.
					final int adInternId = adInternShower;
					final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					builder.setMessage(String.format(getString(R.string.ad_intern_dialog_title), Options.AD_INTERN_TITLE[adInternId]));
					builder.setCancelable(true);
					builder.setPositiveButton(getString(R.string.all_yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int id) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Options.AD_INTERN_LINK[adInternId])));
						}
					});
					builder.setNegativeButton(getString(R.string.all_no), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int id) {
							dialog.cancel();
						}
					});
					final AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

		// Piano-Animationen laden
		animationPiano[0] = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
		animationPiano[1] = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

		// Click-Listener für Piano
		imageViewPiano.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Flips the flag before refreshPiano, which shows or hides the keyboard based on
				// the new value.
				isPianoAvailable = !isPianoAvailable;
				refreshPiano();
			}
		});

		// Ad-WebView defineren
		webViewAd = (WebView) findViewById(R.id.WebViewMainAd);
		// Link routing and ad or fallback switching come from LinkWebViewClient; the transparent
		// background lets the layout show through the page.
		webViewAd.setWebViewClient(new LinkWebViewClient());
		webViewAd.getSettings().setJavaScriptEnabled(true);
		webViewAd.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Setztet die App in den mentalen Standby -> Animation 0
		imageViewAnimation.setImageResource(R.drawable.a0_0);

		// Eventuelle wartende Animationen unterbrechen
		lastAnimationBreak = System.currentTimeMillis() + ANIMATION_DELAY[(new Random().nextInt(ANIMATION_DELAY.length))];
		lastAnimationTouch = System.currentTimeMillis();

		// Einstellungen der Spracherkennung (-1 = Automatisch)
		amplitudeLimit = Integer.valueOf(preferences.getString(PREFERENCES_VOICE_SENSITY, "-9"));
		amplitudeChecks = Integer.valueOf(preferences.getString(PREFERENCES_VOICE_LISTEN, "-1"));
		adInternShow = preferences.getBoolean(PREFERENCES_ADINTERN_SHOW, true);
		setVibration = preferences.getBoolean(PREFERENCES_VIBRATION_SET, true);

		// Setze Default-Werte und schreib diese in die Preferences
		if (amplitudeLimit == -9) {
			amplitudeLimit = AMPLITUDE_DEFAULT;
			amplitudeChecks = AMPLITUDE_CHECKS;

			final SharedPreferences.Editor editor = preferences.edit();

			// Grundeinstellungen schreiben
			editor.putString(PREFERENCES_VOICE_SENSITY, String.valueOf(amplitudeLimit));
			editor.putString(PREFERENCES_VOICE_LISTEN, String.valueOf(amplitudeChecks));
			editor.putBoolean(PREFERENCES_ADINTERN_SHOW, adInternShow);
			editor.putBoolean(PREFERENCES_VIBRATION_SET, setVibration);
			editor.putBoolean(PREFERENCES_INFO_SHOW, false);
			// Auf jeden Fall schreiben
			editor.commit();
		}

		// Falls amplitudeLimit auf -1 gestellt ist, wird versucht den Intent-Extra zu nutzen.
		// Falls dieser nicht vorhanden ist wird eine 10000 als Limit angenommen
		if (amplitudeLimit == AMPLITUDE_DEFAULT) {
			// Only the automatic value -1 reaches here; the extra or 10000 becomes the real
			// threshold for this session.
			amplitudeLimit = getIntent().getIntExtra(INTENT_EXTRA_AUTO, AMPLITUDE_MEDIUM);
		}

		// WakeLock setzen -> Bildschirm anlassen
		wakeLock.acquire();

		// Kein Playing
		status = STATUS_IDLE;

		// Leere Aufnahmebuffer
		lastBufferRecorded.clear();

		// Aufnehmen: laut oder leise
		liveRecording = false;

		// Initialisiere die Animationen
		final Handler handler = new Handler();
		// The handlers are created on the UI thread, and each Timer runs on its own thread, so all
		// view and status work is posted to the UI thread.
		timer[0] = new Timer();

		timer[0].schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// In STATUS_IDLE before the break, the listen animation starts, which sets
						// STATUS_ANIMATION_IDLE and starts the recorder. Later ticks then do
						// nothing until the break time passes, when a random animation (-1) is
						// played.
						if ((status == STATUS_IDLE) || (status == STATUS_ANIMATION_IDLE)) {
							// Animationszeit überschritten -> neue Animationen anhand lastAnimationBreak
							if (System.currentTimeMillis() > lastAnimationBreak) {
								playAnimation(-1);
							}
							// Animiere die Anzeige (Invervall 0)
							else if (status == STATUS_IDLE) {
								playAnimation(Options.ANIMATION_NUMBER_IDLE);
							}
						}
					}
				});
			}
		}, ANIMATION_STARTUP_WAIT, ANIMATION_INTERVAL);

		// Erzeuge die Werbeanzeigen
		final Handler handler1 = new Handler();
		// Fires at once and then every 30 s; the current time is appended to the query so each
		// request URL differs.
		timer[1] = new Timer();
		timer[1].schedule(new TimerTask() {

			@Override
			public void run() {
				handler1.post(new Runnable() {

					@Override
					public void run() {
						// The view stays hidden until onPageFinished or onReceivedError decides
						// between the ad and the fallback layout.
						runLoad = true;
						webViewAd.setVisibility(View.GONE);
						webViewAd.loadUrl("http://" + appNameUrl + ".android.ads.example/android/ad/talking/ad_top.pl?" + paramUrl + "&" + System.currentTimeMillis());
					}
				});
			}
		}, 0, AD_INTERVAL);

		if (adInternShow) {
			// Starts at -1 so the first tick moves to entry 0.
			adInternShower = -1;
			adInternShowTotal = 0;

			imageViewAdIntern.setVisibility(View.GONE);

			final Handler handler2 = new Handler();
			timer[2] = new Timer();
			timer[2].schedule(new TimerTask() {

				@Override
				public void run() {
					handler2.post(new Runnable() {

						@Override
						public void run() {
							// Wrapping past the last entry counts one full pass; with a pool of 3,
							// index 2 becomes 3, wraps to 0, and the total goes up by one.
							adInternShower++;

							if (adInternShower >= Options.AD_INTERN_POOL.length) {
								adInternShower = 0;
								adInternShowTotal++;
							}

							// An entry whose link ends with this app's package name is stepped
							// over once, with the same wrap rule.
							if (Options.AD_INTERN_LINK[adInternShower].endsWith(getPackageName())) {
								adInternShower++;
								if (adInternShower >= Options.AD_INTERN_POOL.length) {
									adInternShower = 0;
									adInternShowTotal++;
								}
							}

							// After Options.AD_INTERN_SHOW passes, the icon is hidden and this
							// timer cancels itself.
							if (adInternShowTotal < Options.AD_INTERN_SHOW) {
								imageViewAdIntern.setImageResource(Options.AD_INTERN_POOL[adInternShower]);
								imageViewAdIntern.setVisibility(View.VISIBLE);
							} else {
								imageViewAdIntern.setVisibility(View.GONE);
								timer[2].cancel();
							}
						}
					});
				}
			}, AD_INTERN_STARTUP_WAIT, Options.AD_INTERN_SHOWTIME);
		} else {
			imageViewAdIntern.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// stopRecording ends the read loop after its current read, and the killRecording flag
		// makes the loop's end skip playback.
		stopAnimation();
		stopRecording();
		stopPlaying();

		// The fields keep the released objects; the next recording or playback releases the old
		// one again before creating a new one.
		if (audioRecord != null) {
			audioRecord.release();
		}
		if (audioTrack != null) {
			audioTrack.release();
		}
		for (final Timer t : timer) {
			if (t != null) {
				t.cancel();
			}
		}

		// Pairs with the acquire in onStart.
		wakeLock.release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The SoundPool is created once in onCreate, so it is released here and not in onStop.
		soundPool.release();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	// Interne Funktionen

	/**
	 * Startet die Aufnahme des Users
	 */
	public void startAudioRecording() {
		// Set before the recorder exists, so idle ticks and playAnimation do not start a second
		// recorder while this one runs.
		liveRecording = true;
		isRecording = true;
		killRecording = false;

		bufferRecorded.clear();

		// minimale Buffergroesse bestimmen
		buffersizebytes = AudioRecord.getMinBufferSize(Options.AUDIO_FREQUENCY_IN, CHANNEL_CONFIGURATION, AUDIO_ENCODING);

		// Erstelle ein AudioRecord Objekt, das vorige wird freigegeben
		if (audioRecord != null) {
			audioRecord.release();
		}
		// getMinBufferSize gives a size in bytes for the input rate, and this value is also used
		// as the recorder's buffer size.
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, Options.AUDIO_FREQUENCY_IN, CHANNEL_CONFIGURATION, AUDIO_ENCODING, buffersizebytes);

		// Versuche die Aufnahme zu starten
		if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			audioRecord.startRecording();

			imageViewTalk.setVisibility(View.VISIBLE);

			final Handler handler = new Handler();
			final Thread threadRecording = new Thread() {

				@Override
				public void run() {
					// The array holds buffersizebytes shorts, and each read asks for that many
					// samples.
					final short[] buffer = new short[buffersizebytes];
					int round = 0;
					int bufferSize = 0;
					modeQuietCount = 0;

					// Erster gelesener Buffer wird verworfen
					while (isRecording) {
						final int bufferReadResult = audioRecord.read(buffer, 0, buffersizebytes);

						// Every sample goes through a small state machine, and the result of the
						// first read is skipped.
						if (round > 0) {
							for (int i = 0; i < bufferReadResult; i++) {
								// While playback or a touch animation runs, samples are dropped
								// and nothing is triggered, so the app does not record its own
								// output.
								if ((status != STATUS_PLAYING) && (status != STATUS_ANIMATION)) {
									// With a threshold of 10000, a sample of 12000 switches to
									// STATUS_RECORDING and posts the listen animation; this sample
									// and every later one are collected.
									if ((buffer[i] > amplitudeLimit) && (status != STATUS_RECORDING)) {
										status = STATUS_RECORDING;

										// Eigene Animation ein
										handler.post(new Runnable() {

											@Override
											public void run() {
												playLayoutAnimation(Options.ANIMATION_NUMBER_LISTEN);
											}
										});
									}

									if (status == STATUS_RECORDING) {// RECORDING ON

										// Waehrend der Aufnahme alle Audiodaten sammeln
										bufferRecorded.add(buffer[i]);

										bufferSize++;
										if (bufferSize > AUDIO_BUFFER_END) {
											isRecording = false;
										}

										// leise gesprochen? -> Abgleich mit modeQuietCount
										else if (buffer[i] < amplitudeLimit) {
											modeQuietCount++;
											if (modeQuietCount > (amplitudeChecks * bufferReadResult)) {
												isRecording = false;
											}
										} else {
											modeQuietCount = 0;
										}
									}
								} else {
									bufferRecorded.clear();
								}
							}
						}
						round++;
					}

					// Runs on the UI thread after the loop ends, whether it ended by the size
					// limit, by quiet or by stopRecording.
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
								audioRecord.stop();
							}

							if (!killRecording) {
								@SuppressWarnings("unchecked")
								final ArrayList<Short> bufferRecordedTemp = (ArrayList<Short>) bufferRecorded.clone();
								bufferRecorded.clear();
								int cutLength;

								// Stilles Ende der Aufnahme abschneiden
								if (amplitudeChecks > 1) {
									cutLength = buffersizebytes * 2;
								} else {
									cutLength = buffersizebytes;
								}
								final int bufferRecordedTempEnd;
								if ((bufferRecordedTemp.size() - cutLength) < buffersizebytes) {
									bufferRecordedTempEnd = bufferRecordedTemp.size();
								} else {
									bufferRecordedTempEnd = bufferRecordedTemp.size() - cutLength;
								}

								for (int i = 0; i < bufferRecordedTempEnd; i++) {
									bufferRecorded.add(bufferRecordedTemp.get(i));
								}
								bufferRecordedTemp.clear();

								playAudioRecording(false);
							}

							// Cleared only here, so the idle tick can start a new recorder once
							// this take has been handed to playback.
							liveRecording = false;
							imageViewTalk.setVisibility(View.INVISIBLE);
						}
					});
				}
			};
			threadRecording.start();
		}
	}

	/**
	 * Spielt eine gerade eben aufgenommene Datei ab
	 */
	public void playAudioRecording(final boolean playLastBufferRecorded) {
		// Set at once on the calling thread, so the recording thread drops samples and the idle
		// tick stays quiet until onMarkerReached sets STATUS_IDLE.
		status = STATUS_PLAYING;
		killPlaying = false;

		final Handler handler = new Handler();
		final Thread threadPlaying = new Thread() {

			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (!killPlaying) {
							// Start Animation -> TYP -> Methode (Id: 2)
							playLayoutAnimation(Options.ANIMATION_NUMBER_TALK);
						}
					}
				});

				ArrayList<Short> bufferRecordedTmp;
				// A replay plays the copy of the last take; a new take becomes the last take.
				// bufferRecorded is cleared in both cases.
				if (playLastBufferRecorded) {
					bufferRecordedTmp = (ArrayList<Short>) lastBufferRecorded.clone();
				} else {
					bufferRecordedTmp = (ArrayList<Short>) bufferRecorded.clone();
					lastBufferRecorded.clear();
					lastBufferRecorded = (ArrayList<Short>) bufferRecorded.clone();
				}
				bufferRecorded.clear();

				// In short-array schreiben
				final short bufferRecordedMethod[] = new short[bufferRecordedTmp.size()];
				for (int i = 0; i < bufferRecordedTmp.size(); i++) {
					try {
						bufferRecordedMethod[i] = bufferRecordedTmp.get(i);
					} catch (final ArrayIndexOutOfBoundsException e) {

					}
				}
				bufferRecordedTmp.clear();

				// This local size shadows the recording field and gives the minimum buffer for the
				// output rate.
				final int buffersizebytes = AudioTrack.getMinBufferSize(Options.AUDIO_FREQUENCY_OUT, CHANNEL_CONFIGURATION, AUDIO_ENCODING);

				// Erstelle ein AudioTrack Objekt, das vorige wird freigegeben
				if (audioTrack != null) {
					audioTrack.release();
				}
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, Options.AUDIO_FREQUENCY_OUT, CHANNEL_CONFIGURATION, AUDIO_ENCODING, buffersizebytes, AudioTrack.MODE_STREAM);

				audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());

				// The marker is set to the sample count, which is the frame count for mono 16-bit.
				// When it is reached, status returns to idle and a new random break time is set.
				audioTrack.setNotificationMarkerPosition(bufferRecordedMethod.length);
				audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

					@Override
					public void onPeriodicNotification(final AudioTrack track) {

					}

					@Override
					public void onMarkerReached(final AudioTrack track) {
						track.flush();
						// Naechste Animation in 4,5 oder maximal 6 Sekunden
						lastAnimationBreak = System.currentTimeMillis() + ANIMATION_DELAY[(new Random().nextInt(ANIMATION_DELAY.length))];
						status = STATUS_IDLE;
					}
				});
				// The samples are written on this background thread right after play starts,
				// unless stopPlaying was called in the meantime.
				if (!killPlaying) {
					audioTrack.play();
					audioTrack.write(bufferRecordedMethod, 0, bufferRecordedMethod.length);
				}
			}
		};
		threadPlaying.start();
	}

	/**
	 * Spielt einen Layout Effekt an animation ab
	 */
	public void playAnimation(int animation) {
		// The listen-idle animation number only switches to the listening state and starts the
		// recorder if none is live; any other number stops recording and marks STATUS_ANIMATION.
		if (animation == Options.ANIMATION_NUMBER_IDLE) {
			status = STATUS_ANIMATION_IDLE;
			if (!liveRecording) {
				startAudioRecording();
			}
		} else {
			status = STATUS_ANIMATION;
			stopRecording();

			// Falls kein Animationswert mitgegeben wurden, dann random (-1 = Random)
			if (animation < 0) {
				// -1 picks a random entry of Options.ANIMATION_IDLE. Half the time a stored take
				// is replayed instead, and the method returns before any frames or sound start.
				animation = Options.ANIMATION_IDLE[(new Random().nextInt(Options.ANIMATION_IDLE.length))];

				// Falls lastBufferRecorded nicht leer -> 50% Zufall
				if ((lastBufferRecorded.size() > 0) && (new Random().nextInt(2) == 0)) {
					playAudioRecording(true);
					return;
				}
			}
		}

		// Animation anzeigen
		playLayoutAnimation(animation);

		// Extended-Sound über den MediaPlayer
		if (animation == Options.ANIMATION_EXTENDED_SOUND) {
			// Runs on a background thread: any previous player is stopped and released, and a new
			// one is created for a random e<i> resource.
			final Thread thread = new Thread() {

				@Override
				public void run() {
					if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
						mediaPlayer.stop();
					}
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = MediaPlayer.create(getBaseContext(), soundFileExtended.get((new Random()).nextInt(soundFileExtended.size())));
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException | IOException e) {}
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(final MediaPlayer mp) {
							mp.start();
						}
					});
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(final MediaPlayer mp) {
							// 999 is at least the size of any frame list, since at most 999 frames
							// are loaded, so the next frame tick treats the animation as finished.
							animationShowPosition = 999;
							mp.reset();
						}
					});
					// create() liefert den Player bereits vorbereitet: onPrepared kommt nicht mehr
					mediaPlayer.start();
				}
			};
			thread.start();
		}

		// SoundPool
		else if (soundFile.get(animation) > -1) {
			// Copied into a final local so the thread can read it; the sound plays at full volume
			// with priority 1, no loop and normal rate, and its stream id is kept for
			// stopAnimation.
			final int animationSound = animation;

			final Thread thread = new Thread() {

				@Override
				public void run() {
					streamId = soundPool.play(soundFile.get(animationSound), 1, 1, 1, 0, 1f);
				}
			};
			thread.start();
		}
	}

	/**
	 * Animiert das Layout durch wechselnde ImageBG von imageViewAnimation
	 * 
	 * @param animation
	 *            Animationsmethode (IDs)
	 */
	public void playLayoutAnimation(final int animation) {
		// Cancels the previous frame timer so only one animation advances frames at a time.
		if (timer[3] != null) {
			timer[3].cancel();
		}

		animationShow = animation;
		animationShowPosition = 0;
		animatonRun = true;
		final Handler handler = new Handler();
		timer[3] = new Timer();
		timer[3].schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// At the end of the frame list the position wraps to 0. In
						// STATUS_ANIMATION, a piano animation is followed by the listen-idle
						// frames with status unchanged, and any other animation sets the next
						// break, returns to idle, stops its sound and ends the timer. In other
						// states the frames simply loop.
						if (animationShowPosition >= animationPool.get(animationShow).size()) {
							animationShowPosition = 0;
							if (status == STATUS_ANIMATION) {
								if ((animationShow >= Options.ANIMATION_PIANO_START) && (animationShow < Options.ANIMATION_TOTAL)) {
									playLayoutAnimation(Options.ANIMATION_NUMBER_IDLE);
								} else {
									// Naechste Animation in 4,5 bis 6 Sekunden
									lastAnimationBreak = System.currentTimeMillis() + ANIMATION_DELAY[(new Random().nextInt(ANIMATION_DELAY.length))];
									status = STATUS_IDLE;
									soundPool.stop(streamId);
									timer[3].cancel();
									animatonRun = false;
								}
							}
						}

						// Shows the current frame and then advances the index; animatonRun false
						// stops frames after the animation has ended.
						if (animatonRun) {
							try {
								imageViewAnimation.setImageResource(animationPool.get(animationShow).get(animationShowPosition++));
							} catch (final ArrayIndexOutOfBoundsException e) {

							}
						}
					}
				});
			}
		}, 0, ANIMATION_INTERVAL);

		if (setVibration) {
			// Uses the vibration pattern stored for this animation number; -1 plays it once
			// without repeating.
			vibrator.vibrate(Options.VIBRATOR_POOL[animation], -1);
		}
	}

	/**
	 * Beendet die Audioaufnahme
	 */
	public void stopRecording() {
		// Only sets flags; the recording thread ends after its current read and, because
		// killRecording is set, discards the take.
		killRecording = true;
		isRecording = false;
		liveRecording = false;
	}

	/**
	 * Beendet die Audiowiedergabe
	 */
	public void stopPlaying() {
		// killPlaying keeps a playback thread that has not yet started from playing. stop throws
		// IllegalStateException on a track that was never initialised, and flush drops samples
		// still queued.
		killPlaying = true;
		if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			mediaPlayer.stop();
		}
		if (audioTrack != null) {
			try {
				audioTrack.stop();
			} catch (final IllegalStateException e) {

			}
			audioTrack.flush();
		}
	}

	/**
	 * Beendet die Animation
	 */
	public void stopAnimation() {
		// Stops the last SoundPool stream, any vibration and the frame timer, but leaves status
		// unchanged for the caller to set.
		soundPool.stop(streamId);
		vibrator.cancel();
		if (timer[3] != null) {
			timer[3].cancel();
		}
	}

	/**
	 * Aktualisiert den Piano
	 */
	public void refreshPiano() {
		// Showing makes the keyboard visible and slides it in; hiding starts the slide-out and
		// sets the keyboard to GONE right away.
		if (isPianoAvailable) {
			imageViewPiano.setImageResource(R.drawable.icon_piano_off);
			linearLayoutPiano.setVisibility(View.VISIBLE);
			linearLayoutPiano.startAnimation(animationPiano[0]);
		} else {
			imageViewPiano.setImageResource(R.drawable.icon_piano_on);
			linearLayoutPiano.startAnimation(animationPiano[1]);
			linearLayoutPiano.setVisibility(View.GONE);
		}
	}

	/**
	 * Menu
	 */

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Returns true for the three handled items and false for any other, leaving them to
		// default handling.
		boolean createMenu = true;

		switch (item.getItemId()) {
			case R.id.menu_preferences:
				startActivity(new Intent(this, UserPreferences.class));
				break;
			case R.id.menu_info:
				final Intent intent = new Intent(this, Info.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				break;
			case R.id.menu_more:
				final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				// Opens a store search by publisher through a market: URI, started in a new task.
				marketIntent.setData(Uri.parse("market://search?q=pub:\"Sample Studio\""));
				marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(marketIntent);
				break;
			default:
				createMenu = false;
				break;
		}
		return createMenu;
	}
}

/*
 * Drives the talking-character screen. Touch zones, piano keys and voice callbacks all funnel into
 * playAnimation, which stops the current voice, sound and vibration and then starts the new
 * animation's sound, vibration and frames together. The frame listener alternates a wait animation
 * with a random one, so the character idles on its own. Voice events chain listen, talk and wait
 * animations around each recording. Ad and app-spot views are created only when MyApplication.Ads
 * is set, are started and stopped with the activity, and the same flag decides whether back shows
 * the quit dialog.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvoro.marketing.Ad;
import com.selvoro.marketing.AppList;
import com.selvoro.marketing.AppSpot;
import com.selvoro.marketing.AppSpotIntern;
import com.selvoro.marketing.Postad;
import com.selvoro.marketing.TubeOverviewActivity;
import com.selvoro.marketing.VideoAd;
import com.selvoro.marketing.VideoSpot;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingAlanAlien.R;
import com.selvoro.talking.baum.TalkingAlanAlien.Rating;
import com.selvoro.talking.baum.TalkingAlanAlien.UserInfos;
import com.selvoro.talking.baum.TalkingAlanAlien.UserPreferences;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, Voice.OnVoiceListener {
	private FrameAnimation frameAnimation;
	private Voice voice;
	private Vibration vibration;
	private Sound sound;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private Ad ad;
	private VideoSpot videoSpot;
	private AppSpotIntern appSpotIntern;
	/**
	 * Slot 0 is the main spot; slot 1 is filled only when the internal spot is unavailable. Null
	 * slots are skipped everywhere.
	 */
	private AppSpot[] appSpots = new AppSpot[2];
	private ToolbarGame toolbarGame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		frameAnimation = new FrameAnimation(
			this,
			(ImageView)findViewById(R.id.ImageViewMainAnimation),
			"main"
		);
		frameAnimation.setOnFrameAnimationListener(
			new FrameAnimation.OnFrameAnimationListener() {
				@Override
				public void onSlide(int slide) {}

				@Override
				public void onResourceLoaded() {}

				// Finishing the wait animation plays a random one, and finishing any other plays
				// wait, giving an endless idle loop.
				@Override
				public void onAnimationFinish(int animation) {
					if (animation == Animations.ANIMATION_WAIT) {
						playAnimation(
							Animations.ANIMATION_RANDOM[new Random().nextInt(Animations.ANIMATION_RANDOM.length)],
							FrameAnimation.ONE_TIME, false
						);
					} else {
						playAnimation(Animations.ANIMATION_WAIT, FrameAnimation.ONE_TIME, false);
					}
				}
			}
		);
		frameAnimation.loadResource();
		sound = new Sound(getApplicationContext());
		vibration = new Vibration(this);

		ImageView appListView = (ImageView)findViewById(R.id.ImageViewMainAppList);
		// Without ads the app-list view gets neither the image nor a click listener.
		if (MyApplication.Ads) {
			appListView.setImageResource(com.selvoro.inapp.ape.R.drawable.applist);
			appListView.setOnClickListener(this);
		}
		Background.setResource((ImageView)findViewById(R.id.ImageViewMainBackground), R.drawable.background);
		voice = new Voice(
			this,
			(ImageView)findViewById(R.id.ImageViewMainTalk)
		);
		// Passes the "auto" extra through unchanged, with -1 when the intent lacks it.
		voice.setAmplitudeLimitAutomatically(
			getIntent().getIntExtra("auto", -1)
		);
		findViewById(R.id.ImageViewMainPreferences).setOnClickListener(this);
		
		Piano piano = new Piano(
			this,
			(LinearLayout)findViewById(R.id.LinearLayoutMainPiano),
			(ImageView)findViewById(R.id.ImageViewMainPiano)
		);
		piano.setOnPianoListener(
			new Piano.OnPianoListener() {
				@Override
				public void onClick(int animation) {
					playAnimation(animation, FrameAnimation.ONE_TIME, false);
				}
			}
		);
		
		findViewById(R.id.ImageViewMainGameHub).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(v.getContext(), Hub.class));
				}
			}
		);
		
		// Scans ViewMainTouch1, ViewMainTouch2, and so on up to 98, stopping at the first name
		// with no id, so the ids must be numbered without gaps. Each view's tag must hold an
		// integer that onTouch can parse.
		for (int i=1; i<99; i++) {
			int id = getResources().getIdentifier("ViewMainTouch" + i, "id", getPackageName());
			if (id == 0) break;
			findViewById(id).setOnTouchListener(this);
		}
		for (int i=1; i<99; i++) {
			int id = getResources().getIdentifier("ImageViewMainTouchIcon" + i, "id", getPackageName());
			if (id == 0) break;
			findViewById(id).setOnTouchListener(this);
		}
		
		this.ad = new Ad(this, (LinearLayout)findViewById(R.id.LinearLayoutMainAd));
		this.videoSpot = new VideoSpot(
			(ImageView)findViewById(R.id.ImageViewMainVideoList)
		);
		
		if (MyApplication.Ads) {
			appSpots[0] = new AppSpot(
				this,
				(ImageView)findViewById(R.id.ImageViewMainAppSpot),
				"TalkingMain1"
			);
		}

		ImageView imageViewAppSpotIntern = (ImageView)findViewById(R.id.ImageViewMainAppSpotIntern);
		if (MyApplication.Ads) {
			String callBy = "TalkingMain2";
			// The second spot shares one ImageView and call-by name, using the internal spot when
			// available and a plain AppSpot otherwise.
			if (AppSpotIntern.isAvailable(this)) {
				appSpotIntern = new AppSpotIntern(
					this,
					imageViewAppSpotIntern,
					callBy
				);
			} else {
				appSpots[1] = new AppSpot(
					this,
					imageViewAppSpotIntern,
					callBy
				);
			}
		} else {
			imageViewAppSpotIntern.setVisibility(View.GONE);
		}
		
		this.toolbarGame = new ToolbarGame(this);
		
		// Volume keys control the music stream, the same stream checkVolume tests.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.videoSpot.start();
		this.ad.start(0);
		for (AppSpot appSpot : this.appSpots) {
			if (appSpot != null) appSpot.start(500);
		}
		if (this.appSpotIntern != null) this.appSpotIntern.start(500);
		// Shows a toast when the music stream volume is below 2, such as 0 or 1.
		this.checkVolume();
		this.toolbarGame.scrollBottomAndTop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// NO_ANIMATION means the intent carried no "Animation" extra, in which case a random animation
		// plays.
		int animation = intent.getIntExtra(Animations.EXTRA_ANIMATION, Animations.NO_ANIMATION);
		if (animation == Animations.NO_ANIMATION) {
			playAnimation(
				Animations.ANIMATION_RANDOM[new Random().nextInt(Animations.ANIMATION_RANDOM.length)],
				FrameAnimation.ONE_TIME, false
			);
		} else {
			playAnimation(animation, FrameAnimation.ONE_TIME, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.voice.readPreferences();
		this.voice.setRandom(true);
		// The listener is attached here and cleared in onPause, so voice callbacks drive
		// animations only while the activity is in the foreground.
		this.voice.setOnVoiceListener(this);
		this.vibration.readPreferences();
		// The start animation plays only when the frame animation reports NO_ANIMATION as its
		// current one.
		if (this.frameAnimation.currentAnimation() == Animations.NO_ANIMATION) {
			playAnimation(Animations.ANIMATION_START, FrameAnimation.ONE_TIME, false);
		}
		this.ad.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mediaPlayer.isPlaying()) this.mediaPlayer.stop();
		this.sound.stop();
		this.frameAnimation.stop();
		this.voice.setOnVoiceListener(null);
		this.voice.stop();
		this.vibration.stop();
		this.ad.pause();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.ad.stop();
		for (AppSpot appSpot : this.appSpots) {
			if (appSpot != null) appSpot.stop();
		}
		if (this.appSpotIntern != null) this.appSpotIntern.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mediaPlayer.release();
		this.sound.destroy();
		this.voice.release();
		this.ad.destroy(false);
	}

	@Override
	public void onBackPressed() {
		// With ads, back opens a dialog. Positive runs checkout, neutral starts Quit with a URL
		// and a query beginning "pl=y&" plus user params, and negative just closes the dialog.
		// Without ads, back behaves normally.
		if (MyApplication.Ads) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.all_quit_title);
			builder.setMessage(R.string.all_quit_text);
			builder.setPositiveButton(R.string.all_quit_btn_positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					MainActivity.this.checkout();
				}
			});
			builder.setNeutralButton(R.string.all_quit_btn_neutral, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					new Quit(MainActivity.this, false).execute(
							new String[] {
								"http://quit.example/android/ad/quit/more_apps.pl",
								"pl=y&" + UserInfos.UserParams(MainActivity.this).toString()
							}
						);
					dialog.cancel();
				}
			});
			builder.setNegativeButton(R.string.all_quit_btn_negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.create().show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Checks only the music stream, which is where setVolumeControlStream points the volume keys.
	 */
	private void checkVolume() {
		AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < 2) {
			Toast.makeText(this, R.string.toast_volume_increase, Toast.LENGTH_LONG).show();
		}
	}

	private void playAnimation(int animation, int repeats, boolean loopSound) {
		// Clears the previous voice, sound and vibration before the new animation's effects start,
		// so two animations' effects never overlap.
		stopAnimation(animation);
		// A wait animation turns listening off. A talk animation that is not also a listen
		// animation replays the last recorded voice at the first output frequency.
		if (Animations.isWaitAnimation(animation)) {
			voice.listen(false);
		} else if (!Animations.isListenAnimation(animation) && Animations.isTalkAnimation(animation)) {
			// replay the last recorded voice
			voice.play(voice.getLastVoiceID(),
				Voice.AUDIO_FREQUENCY_OUT[0],
				0
			);
		}
		sound.play(animation, loopSound);
		vibration.vibrate(animation);
		frameAnimation.play(animation, repeats);
	}

	private void stopAnimation(int animation) {
		// Voice is stopped only for animations that are neither listen nor talk, so a recording or
		// playback survives the listen-to-talk switch.
		if (!Animations.isListenAnimation(animation) && !Animations.isTalkAnimation(animation)) voice.stop();
		vibration.stop();
		if (mediaPlayer.isPlaying()) mediaPlayer.stop();
		sound.stop();
	}
	
	/**
	 * The first quit opens Rating and stores ShowRating = false, so every later quit opens Postad
	 * instead; commit writes synchronously before the activity finishes.
	 */
	private void checkout() {
		SharedPreferences preferences = this.getSharedPreferences(
			this.getPackageName() + "_preferences",
			Context.MODE_PRIVATE
		);
		if (preferences.getBoolean("ShowRating", true)) {
			startActivity(
				new Intent(MainActivity.this, Rating.class)
			);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("ShowRating", false);
			editor.commit();
		} else {
			startActivity(new Intent(MainActivity.this, Postad.class));
		}
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_DOWN, but returning true consumes every event the view gets. Tag 99
		// is reserved for the video list; any other tag is an animation id.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int animation = Integer.valueOf(v.getTag().toString());
			if (animation == 99) {
				// video advertising
				Intent intent = new Intent(this, VideoAd.class);
				intent.putExtra("ExtraActivityTarget", TubeOverviewActivity.class.getName());
				startActivity(intent);
			} else {
				playAnimation(animation, FrameAnimation.ONE_TIME, false);
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageViewMainAppList:
			Intent intent = new Intent(MainActivity.this, AppList.class);
			intent.putExtra("CallBy", "Talking");
			startActivity(intent);
			break;
		case R.id.ImageViewMainPreferences:
			startActivity(new Intent(MainActivity.this, UserPreferences.class));
			break;
		}
	}

	@Override
	public void OnRecordStart() {
		// LOOP keeps the listen animation running until recording stops.
		playAnimation(Animations.ANIMATION_LISTEN[0], FrameAnimation.LOOP, false);
	}

	@Override
	public void OnRecordStop() {
		// Talk is looped after recording stops; playAnimation also replays the last voice, and
		// OnPlayStop later returns to wait.
		playAnimation(Animations.ANIMATION_TALK[0], FrameAnimation.LOOP, false);
	}

	@Override
	public void OnPlayStart(int voiceID) {}

	@Override
	public void OnPlayStop(int voiceID) {
		playAnimation(Animations.ANIMATION_WAIT, FrameAnimation.ONE_TIME, false);
	}

	@Override
	public void OnError() {
		// An error falls back to the wait animation, which the frame listener then chains into the
		// idle loop.
		playAnimation(Animations.ANIMATION_WAIT, FrameAnimation.ONE_TIME, false);
	}
}

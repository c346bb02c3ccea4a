/*
 * Launches the package's launcher activity and checks that it is Start. Start opens FirstAd, loads
 * its web ads, and on an image tap starts Main with an "auto" level taken from what the microphone
 * heard. Other tests cover ad load errors and the back key. Each launch replaces the controller,
 * so a test that launches twice calls stop between the launches.
 */
package com.selvoro.talking.baum.TalkingAlanAlien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ActivityController<? extends Activity> controller;

	@After
	public void stop() {
		controller.pause().stop().destroy();
		ShadowAudioRecord.clearSource();
	}

	@SuppressWarnings("unchecked")
	private Activity launch() throws ClassNotFoundException {
		// Resolving the launcher intent through the package manager makes the test follow the
		// manifest instead of naming Start directly.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		controller = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), launcher).setup();
		return controller.get();
	}

	private Intent tapAfterHearing(short level) throws Exception {
		// Five loud reads of 20 ms, about 100 ms, at the given level, then silence; the 300 ms
		// sleep lets Start hear them before the tap.
		Host.loudBuffers.set(5);
		Host.microphone(level, (short) 0);
		Activity start = launch();
		Thread.sleep(300);
		start.findViewById(R.id.ImageViewStart).performClick();
		Intent main = shadowOf(start).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		return main;
	}

	@Test
	public void launcherStartsStartWhichOpensFirstAdAndHandsTheHeardLevelToMain() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof Start);
		assertEquals(FirstAd.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		WebView ad = start.findViewById(R.id.WebViewAdMain1);
		assertTrue(shadowOf(ad).getLastLoadedUrl().startsWith("http://talkingalanalien.android.adhost.example/"));
		// Tears down this activity before tapAfterHearing launches another, because @After only
		// stops the last controller.
		stop();
		// Expected value: (32767 - 5000) / 100 = 277 by integer division, times 10 is 2770, plus
		// 5000 gives 7770.
		assertEquals(5000 + (32767 - 5000) / 100 * 10, tapAfterHearing((short) 5000).getIntExtra("auto", 0));
	}

	@Test
	public void sensitivityIsKeptBetweenTheQuietFloorAndTheMaximum() throws Exception {
		// A heard level of 100 is below the floor, so 2500 is used: (32767 - 2500) / 100 = 302,
		// times 10 is 3020, plus 2500 gives 5520. A level of 32000 is capped at 28000.
		assertEquals(2500 + (32767 - 2500) / 100 * 10, tapAfterHearing((short) 100).getIntExtra("auto", 0));
		stop();
		assertEquals(28000, tapAfterHearing((short) 32000).getIntExtra("auto", 0));
	}

	@Test
	public void anAdThatFailsToLoadIsHiddenOrSaysThereIsNoConnection() throws Exception {
		Activity start = launch();
		WebView[] ads = { start.findViewById(R.id.WebViewAdMain1), start.findViewById(R.id.WebViewAdMain2) };
		for (WebView ad : ads) {
			// Reports a load failure for each ad's current URL through its own WebViewClient; the
			// first ad must then be hidden, and the second must show the no-connection text.
			shadowOf(ad).getWebViewClient().onReceivedError(ad, -2, "offline", shadowOf(ad).getLastLoadedUrl());
		}
		assertEquals(View.GONE, ads[0].getVisibility());
		assertTrue(shadowOf(ads[1]).getLastLoadData().data.contains(start.getString(R.string.no_conn)));
	}

	@Test
	public void backAsksForARatingOnlyTheFirstTime() throws Exception {
		assertEquals(Rating.class.getName(), back().getComponent().getClassName());
		stop();
		assertNull(back());
	}

	private Intent back() throws Exception {
		Activity start = launch();
		// Consumes the FirstAd intent so that the value returned below is only what the back key
		// started.
		shadowOf(start).getNextStartedActivity();
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}
}

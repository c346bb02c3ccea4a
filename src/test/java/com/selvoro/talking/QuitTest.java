/*
 * Robolectric tests of Quit against the loopback interface. A local HTTP server answers with a
 * market link, and the test checks that the link opens as an ACTION_VIEW intent, the query reaches
 * the server unchanged and the activity finishes. With nothing listening, nothing opens and the
 * activity stays. The helper runs Quit and waits for it in bounded steps.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.selvoro.talking.baum.TalkingAlanAlien.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	private static Activity quit(int port, boolean finish) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Quit quit = new Quit(activity, finish);
		quit.execute("http://localhost:" + port + "/more_apps.pl", "pl=y&app=alien");
		// Waits through at most 100 settles of 100 ms for the task to reach FINISHED. After that
		// the activity is checked as it stands.
		for (int i = 0; i < 100 && quit.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Host.settle(100);
		}
		return activity;
	}

	@Test
	public void theLinkTheServerAnswersIsOpenedAndTheActivityFinishes() throws Exception {
		final String[] query = new String[1];
		// Port 0 lets the system pick a free loopback port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/more_apps.pl", exchange -> {
			query[0] = exchange.getRequestURI().getQuery();
			// readLine drops the trailing newline, so the opened link is only the text before it.
			byte[] answer = "market://details?id=more.apps\n".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		try {
			Activity activity = quit(server.getAddress().getPort(), true);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=more.apps", intent.getDataString());
			assertEquals("pl=y&app=alien", query[0]);
			assertTrue(activity.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void offlineNothingOpens() throws Exception {
		int port;
		// Binding and then closing a socket yields a port with nothing listening. Quit's
		// connection then fails with an IOException, and its answer stays empty.
		try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		Activity activity = quit(port, false);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// finish is false here, so the activity must stay open even though the request failed.
		assertFalse(activity.isFinishing());
	}
}

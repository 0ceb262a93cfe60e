package com.http.api.ponshine.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.Update;
import com.cyvovik.model.URLs;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncThreadForHttpTest {
	private AppServer server;
	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Looper recycles a message once handleMessage returns, so a copy is kept to preserve
			// what and obj for the assertions.
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(new File(getClass().getResource("/server/http.json").toURI())).useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs a request as UpdateManager does and returns what the handler got on the main looper. */
	private Message request() throws InterruptedException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("versionNo", "3");
		AsyncThreadForHttp thread = new AsyncThreadForHttp(handler, URLs.UPDATE_VERSION, params, 1,
				(AppContext) RuntimeEnvironment.getApplication(), Update.class, 5000, 5000);
		thread.start();
		thread.join(15000);
		// The thread only posts to the main looper, and the handler runs once this drain happens;
		// without it, received stays empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		return received.get(0);
	}

	@Test
	public void answerReachesTheHandlerAsTheParsedBean() throws Exception {
		Message msg = request();
		assertEquals(200, msg.what);
		Update update = (Update) msg.obj;
		assertEquals(21, update.getVersionNo());
		assertEquals("2.1.0", update.getVersionName());
		assertEquals("3", server.received("updateVersion").get(0).param("versionNo"));
		assertEquals("app.mobiledata.example", server.received("updateVersion").get(0).host);
	}

	@Test
	public void closedServerGivesTheFailureCode() throws Exception {
		int port = server.port();
		server.stop();
		// These proxy settings send the request to the now-closed port rather than straight to the
		// host name, so the connection fails.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		Message msg = request();
		assertEquals(500, msg.what);
		assertTrue(server.received("updateVersion").isEmpty());
	}
}

package com.cyvovik.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;
import android.os.Looper;

import server.AppServer;

/** Shared steps of the app store's tests: the stand-in server with its app list, waiting for the app's threads. */
public final class StoreTestSupport {
	private StoreTestSupport() {
	}

	/** Starts the stand-in app server with server/store.json (ten apps) and points the JVM's HTTP proxy at it. */
	public static AppServer server() throws Exception {
		return AppServer.start(new File(StoreTestSupport.class.getResource("/server/store.json").toURI())).useAsProxy();
	}

	/** The device's SD card: mounted, with the public directories (Download ...) on it as on a phone. */
	public static void sdCardMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
	}

	/** Runs the main looper while the app's threads work, until the condition holds (at most 15 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}
}

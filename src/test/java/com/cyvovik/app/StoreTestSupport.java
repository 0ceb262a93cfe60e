package com.cyvovik.app;


import java.io.File;

import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import server.AppServer;

/** Shared steps of the app store's tests: the stand-in server with its app list. */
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

}

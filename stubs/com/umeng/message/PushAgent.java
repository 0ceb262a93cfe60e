/*
 * Stand-in for the umeng push SDK's PushAgent (the SDK is not served anywhere). It keeps what the app
 * gives it: the enabled state and the message handler; enable() registers the device
 * by giving it a device token (see UmengRegistrar). A run hands a received push to the app through
 * getMessageHandler(), as the SDK does when a push arrives.
 */
package com.umeng.message;

import java.util.UUID;

import android.content.Context;

public class PushAgent {
	static final String PREFS = "umeng_push_standin";
	static final String KEY_TOKEN = "device_token";

	private static PushAgent instance;

	private final Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	/** Turns push on: the device gets its token once and keeps it. */
	public void enable() {
		if (UmengRegistrar.getRegistrationId(context).length() == 0) {
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
					.putString(KEY_TOKEN, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** The SDK's log switch; the stand-in writes no log. */
	public void setDebugMode(boolean debugMode) {
	}

	public void setMessageHandler(UmengMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}
}

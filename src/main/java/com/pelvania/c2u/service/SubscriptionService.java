/*
 * Sends subscribe and unsubscribe requests for apps to HandleMessage on the IntentService worker
 * thread. The static helpers only build an intent aimed at this service and start it. A subscribe
 * is sent only when both a device ID and a device key are known, and otherwise it is dropped
 * without notice. An unsubscribe is first recorded in unBindApps and saved, then sent. Intents
 * without an app ID are ignored.
 */
package com.pelvania.c2u.service;

import android.app.IntentService;
import android.content.Intent;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.push.HandleMessage;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.PreferenceUtil;

import java.util.Map;

public class SubscriptionService extends IntentService {

	private final String TAG = "SubscriptionService";
	/**
	 * Maps app ID to client ID for every unsubscribe handled. It is loaded at class initialization
	 * and saved on each change.
	 */
	public static Map<String, String> unBindApps = PreferenceUtil.loadUnbindApps();
	private HandleMessage handleMessage = new HandleMessage();

	public SubscriptionService() {
		super(null);
	}

	public static void subscribeAll() {
		for (Map.Entry<String, String> entry : RegistrationService.registeredAppMap.entrySet()) {
			// Takes the client ID before the colon, which may be the "null" placeholder.
			// subscribeApp then leaves out the extra, so the handler sees a null client ID.
			subscribeApp(entry.getKey(), entry.getValue().split(":")[0]);
		}
	}

	public static void subscribeApp(String appID, String clientId) {
		Intent intent = new Intent();
		intent.setClass(PushEngine.context, SubscriptionService.class);
		intent.setAction("com.pelvania.c2u.intent.SUBSCRIBE");
		intent.putExtra("appId", appID);
		if (clientId != null && !"null".equals(clientId)) {
			intent.putExtra("clientId", clientId);
		}
		PushEngine.context.startService(intent);
	}

	public static void unsubscribeApp(String appID, String clientId) {
		Intent intent = new Intent();
		intent.setClass(PushEngine.context, SubscriptionService.class);
		intent.setAction("com.pelvania.c2u.intent.UNSUBSCRIBE");
		intent.putExtra("appId", appID);
		// Unlike subscribeApp, the client ID extra is added even when null.
		intent.putExtra("clientId", clientId);
		PushEngine.context.startService(intent);
	}

	public void handleIntent(Intent intent) {
		String appId = intent.getStringExtra("appId");
		String clientId = intent.getStringExtra("clientId");
		// Only the device ID is re-read from preferences. The device key comes from the cached
		// static field.
		RegistrationService.devId = PreferenceUtil.getDeviceId();

		if (appId != null) {
			if ("com.pelvania.c2u.intent.SUBSCRIBE".equals(intent.getAction())) {

				if (RegistrationService.devId != null && RegistrationService.devKey != null) {
					handleMessage.handleServiceBind(appId, clientId);
					LogUtil.d(TAG, "service bind is send {appId[" + appId + "]" + "clientId[" + clientId + "]}, wait server return clientID");
				}
			} else if ("com.pelvania.c2u.intent.UNSUBSCRIBE".equals(intent.getAction())) {

				unBindApps.put(appId, clientId);
				LogUtil.d(TAG, "[acmepush]unBindAppsMap<String,String> = " + unBindApps.toString());
				PreferenceUtil.saveUnBindAppMap(unBindApps);
				handleMessage.handleServiceUnbind(appId, clientId);
				LogUtil.d(TAG, "service unbind is send {appId[" + appId + "]" + "clientId[" + clientId + "]}, wait server return reslut");
			}
		}

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		handleIntent(intent);
	}
}

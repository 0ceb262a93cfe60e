/*
 * Tracks which apps use push, in two static maps keyed by app ID whose values read
 * "clientId:packageName": registeredAppMap for apps that asked to register, and subscribedAppMap
 * for entries promoted by moveToSubscribedApp. Every change is saved through PreferenceUtil.
 * onHandleIntent handles REGISTER and UNREGISTER intents. Registering records the app and, once
 * isAuthed is set, subscribes all registered apps through SubscriptionService. Unregistering hands
 * off to SubscriptionService.unsubscribeApp. The notify methods reach an app by sending ordered
 * broadcasts to actions built from its package name, guarded by a permission. The maps, device ID
 * and key, and haveSubscription are static state that SubscriptionService and SystemEventReceiver
 * also read.
 */
package com.pelvania.c2u.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.util.CommonUtils;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.PreferenceUtil;

import java.util.Map;

public class RegistrationService extends IntentService {
	private static final String TAG = "RegistrationService";

	/**
	 * When false, a new registration is recorded but no subscription is started yet.
	 */
	public static boolean isAuthed = false;
	public static String devId = PreferenceUtil.getDeviceId();
	public static String devKey = PreferenceUtil.getDeviceKey();

	/**
	 * SystemEventReceiver ignores all system events while this is false.
	 */
	public static boolean haveSubscription = false;
	/**
	 * Loaded once at class initialization. Afterwards the in-memory map is the working copy and is
	 * saved back after each change.
	 */
	public static Map<String, String> registeredAppMap = PreferenceUtil.loadRegisteredApps(); // <appId,clientId:targetPkgName>
																								// from
																								// local
																								// file
	public static Map<String, String> subscribedAppMap = PreferenceUtil.loadSubscribedApps(); // <appId,clientId:targetPkgName>
																								// from
																								// local
																								// file

	static {
		// Set at load when either map has entries. Afterwards it is set by addRegisteredApp and
		// cleared by unregisterApp once both maps are empty.
		if (subscribedAppMap.size() > 0 || registeredAppMap.size() > 0) {
			haveSubscription = true;
		}
	}

	public RegistrationService() {
		super(null);
	}

	private void addRegisteredApp(String appID, String clientId, String targetPkgName) {
		// Overwrites any earlier entry for the same app ID.
		registeredAppMap.put(appID, getMapValue(clientId, targetPkgName));
		haveSubscription = true;
		PreferenceUtil.saveRegisteredAppMap(registeredAppMap);
	}

	public static String getClientId(String appID) {
		// Returns the part before the first colon, e.g. "c1:com.x" gives "c1". An entry stored
		// with the "null" placeholder returns the string "null".
		String[] result = subscribedAppMap.get(appID).split(new String(":"));
		if (result[0].length() <= 0) {
			return null;
		}
		return result[0];
	}

	private static String getMapValue(String clientId, String targetPkgName) {
		// A missing or empty client ID is stored as the text "null", e.g. (null, "com.x") becomes
		// "null:com.x". SubscriptionService.subscribeApp leaves that placeholder out of its
		// intent.
		if (clientId == null || "".equals(clientId)) {
			clientId = "null";
		}
		return new StringBuilder(clientId).append(":").append(targetPkgName).toString();
	}

	public static String getRegisteredApp(String appID, String clientId) {
		String value = registeredAppMap.get(appID);
		if (value != null && value.contains(":")) {
			// Applies the same placeholder so that a lookup without a client ID matches how it was
			// stored.
			if (clientId == null || "".equals(clientId)) {
				clientId = "null";
			}
			if (value.startsWith(clientId)) {
				// Returns the text after the client ID and its colon, e.g. "c1:com.x" with "c1"
				// gives "com.x".
				return value.substring(clientId.length() + 1);
			}
		}
		return null;
	}

	public static String getSubscribedApp(String appID, String clientId) {
		String value = subscribedAppMap.get(appID);
		if (value != null && value.contains(":")) {
			// A null client ID matches any entry and yields the package after the first colon. An
			// empty string is not mapped to "null" here.
			if (clientId == null) {
				return value.substring(value.indexOf(":") + 1);
			} else if (value.startsWith(clientId)) {
				return value.substring(clientId.length() + 1);
			}
		}
		return null;
	}

	private void handleRegRequest(String appId, String clientId, String targetPkgName) {
		// The device ID is re-read from preferences so the check uses the stored value, not the
		// cached one.
		devId = PreferenceUtil.getDeviceId();
		if (devId != null && clientId != null && getSubscribedApp(appId, clientId) != null) {
			//already registered
			LogUtil.i(TAG, new StringBuilder(String.valueOf(CommonUtils.hide(clientId))).append("@").append(CommonUtils.hide(appId)).append(" already registered").toString());

			// An app that is already subscribed just gets a registration result carrying its
			// client ID back.
			notifyRegistrationResult(targetPkgName, clientId, false, null);
		} else {
			LogUtil.i(TAG, "[Dev]" + CommonUtils.hide(clientId) +"@"+ CommonUtils.hide(appId) + " no registered");
			// add new registration
			addRegisteredApp(appId, clientId, targetPkgName);
			// do subscribe
			if (isAuthed) {
				SubscriptionService.subscribeAll();
			}

		}
	}

	private void handleUnregRequest(String appId, String clientId, String targetPkgName) {
		// Checks the saved copies rather than the in-memory maps. An app found in neither is told
		// right away that it is unbound.
		if (PreferenceUtil.loadSubscribedApps().get(appId) == null
				&& PreferenceUtil.loadRegisteredApps().get(appId) == null) {
			LogUtil.d(TAG, "Target:" + targetPkgName + "[" + appId + "]is already unbinded!");
			notifyRegistrationResult(targetPkgName, null, true, null);
			return;
		}
		// do unsubscribe
		SubscriptionService.unsubscribeApp(appId, clientId);
	}

	public static void moveToSubscribedApp(String appID, String clientId, String clientId_subscribed) {
		// get target from registeredAppMap
		String targetPkgName = getRegisteredApp(appID, clientId);
		// Works only when the registered entry matches the old client ID. Otherwise both maps stay
		// unchanged.
		if (targetPkgName != null) {
			registeredAppMap.remove(appID);
			// add to subscribedAppMap
			subscribedAppMap.put(appID, new StringBuilder(String.valueOf(clientId_subscribed)).append(":").append(targetPkgName).toString());
			PreferenceUtil.saveRegisteredAppMap(registeredAppMap);
			PreferenceUtil.saveSubscribedAppMap(subscribedAppMap);
		}
	}

	public static void notifyAppMessage(String msgId, String appId, String clientId, byte[] message) {
		try {
			// The message bytes are decoded with the platform default charset only for the log.
			// The intent carries the raw bytes.
			LogUtil.i(TAG, "notify client@app:" + CommonUtils.hide(clientId) + "@" + CommonUtils.hide(appId) + ", msg:" + CommonUtils.hide(new String(message)));
			// find the target by appID from subscribedAppMap
			String targetPkgName = getSubscribedApp(appId, clientId);
			if (targetPkgName == null) {
				LogUtil.w(TAG, "app not registered:" + appId);
				return;
			}
			// construct broadcast intent and deliver messages to the target
			Intent deliverIntent = new Intent(new StringBuilder(targetPkgName).append(".MESSAGE").toString());
			// The action is the package name plus ".MESSAGE", and the category is the package
			// name, so only receivers filtering on that package match.
			deliverIntent.addCategory(targetPkgName);
			deliverIntent.putExtra("msgId", msgId);
			deliverIntent.putExtra("appId", appId);
			deliverIntent.putExtra("msg", message);
			LogUtil.i(TAG, "action=" + targetPkgName + ".MESSAGE");
			LogUtil.i(TAG, "Intent msg:" + new String(message));

			PushEngine.context.sendOrderedBroadcast(deliverIntent, "com.pelvania.c2u.permission.C2D_MESSAGE");

		} catch (Exception e) {
			LogUtil.e(TAG, "error " + e.toString());
		}
	}

	public static void notifyRegistrationResult(String targetPkgName, String clientId, boolean unbindOk,String error) {
		try {
			LogUtil.i(TAG, "register result: target:[" + targetPkgName + "],Error code:{" + error + "}");

			Intent deliverIntent = new Intent(new StringBuilder(String.valueOf(targetPkgName)).append(".REGISTRATION").toString());
			deliverIntent.addCategory(targetPkgName);
			deliverIntent.putExtra("clientId", clientId);

			// The error extra is omitted when there is no error, and "unregistered" is set to "1"
			// only for a completed unbind.
			if (error != null) {
				deliverIntent.putExtra("error", error);
			}
			if (unbindOk) {
				deliverIntent.putExtra("unregistered", "1");
			}
			PushEngine.context.sendOrderedBroadcast(deliverIntent, "com.pelvania.c2u.permission.C2D_MESSAGE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void notifyRegistrationResultToAll(String clientId) {
		// Each subscribed package receives the same client ID. Entries without a colon are
		// skipped.
		for (Map.Entry<String, String> entry : subscribedAppMap.entrySet()) {
			if (entry.getValue() != null && entry.getValue().contains(":")) {
				notifyRegistrationResult(entry.getValue().substring(entry.getValue().indexOf(":") + 1), clientId, false,null);
			}
		}
	}

	public static void sendPushStateBroadcast(Boolean isSuccess) {
		Intent intent = new Intent("com.pelvania.c2u.intent.PUSH_STATE");
		intent.putExtra("state", isSuccess);
		PushEngine.context.sendBroadcast(intent);
	}

	public static void setDevId(String devId) {
		// Saves the ID when none is stored or when it differs from the cached one. The cache takes
		// the argument every time, even null.
		if (devId != null
				&& (TextUtils.isEmpty(PreferenceUtil.getDeviceId()) || !devId.equals(RegistrationService.devId))) {
			PreferenceUtil.setDeviceId(devId);
		}
		RegistrationService.devId = devId;
	}

	public static void setDevKey(String devKey) {
		// Saves only when the key differs from the cached one. The cache is always replaced, even
		// with null.
		if (devKey != null && !devKey.equals(RegistrationService.devKey)) {
			PreferenceUtil.setDeviceKey(devKey);
		}
		RegistrationService.devKey = devKey;
	}

	public static void unregisterApp(String appId, String clientId) {
		// remove from subscribedAppMap and registeredAppMap
		String targetPkgName = subscribedAppMap.remove(appId);
		if (targetPkgName != null) {
			PreferenceUtil.saveSubscribedAppMap(subscribedAppMap);
		}
		targetPkgName = registeredAppMap.remove(appId);
		if (targetPkgName != null) {
			PreferenceUtil.saveRegisteredAppMap(registeredAppMap);
		}
		if (subscribedAppMap.size() == 0 && registeredAppMap.size() == 0) {
			haveSubscription = false;
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogUtil.i(TAG, "receive intent: " + intent);
		// While the push service is manually stopped, every registration intent is dropped.
		if (PushService.globalStopPushService) {
			LogUtil.w(TAG, "acmepush pushService already manual closure, After the start pushService registration.");
			return;
		}
		String appId = intent.getStringExtra("appId");
		String clientId = intent.getStringExtra("clientId");
		// The caller's PendingIntent is used only to learn its target package. PushEngine.imei is
		// overwritten on every intent, with null when the extra is absent.
		PendingIntent pendingIntent = intent.getParcelableExtra("app");
		PushEngine.imei = intent.getStringExtra("imei");

		if ("com.pelvania.c2u.intent.REGISTER".equals(intent.getAction())) {
			LogUtil.i(TAG,
					"register app:" + CommonUtils.hide(appId) + ", client id:" + CommonUtils.hide(clientId) + ", intent target package: "
							+ pendingIntent.getTargetPackage());

			// handle registration
			handleRegRequest(appId, clientId, pendingIntent.getTargetPackage());

			// notify push service to start
			PushService.startPushService("register app");

		} else if ("com.pelvania.c2u.intent.UNREGISTER".equals(intent.getAction())) {
			LogUtil.i(TAG,
					"unregister " + CommonUtils.hide(appId) + ", client id:" + CommonUtils.hide(clientId) + ", intent target package: "
							+ pendingIntent.getTargetPackage());
			// An unregister request without a client ID recovers it from the saved subscribed
			// entry, taking the part before the colon.
			if (clientId == null) {
				String temp = PreferenceUtil.loadSubscribedApps().get(appId);
				if (temp != null && temp.contains(":")) {
					clientId = temp.split(":")[0];
				}
			}
			// handle unregistration
			handleUnregRequest(appId, clientId, pendingIntent.getTargetPackage());
		}
	}


}

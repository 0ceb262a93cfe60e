/*
 * Reads and writes the push client's settings in one private SharedPreferences file named
 * "global", always through PushEngine.context, which must be set first. Single values are stored
 * directly: device id and key, heartbeat interval, last version and server address. Each of the
 * three app maps is stored as one JSON object string, written by saveMap and parsed back by
 * loadMap. Every write uses commit(), which finishes writing before it returns.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvania.c2u.PushEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceUtil {

	static final String TAG = "PreferenceUtil";
	private final static String DEFAULT_VERSION = "1";

	public static final String DEVICE_ID = "device_id";
	public static final String DEVICE_KEY = "device_key";
	public static final String HB_INTERVAL = "heart_beat_interval";
	public static final String LAST_VERSION = "last_version";
	public static final String SERVER_IP = "server_ip";

	public static final String REGISTERED_APPS = "registered_apps";
	public static final String UNBIND_APPS = "unbind_apps";
	public static final String SUBSCRIBED_APPS = "subscribed_apps";
	public static final String MESSAGE_STATUS = "message_status";
	private static final String GLOBAL_PREFERENCES = "global";

	public static String getDeviceId() {
		SharedPreferences preferences = PushEngine.context
				.getSharedPreferences(GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
		// Returns null when no id has been stored; getDeviceKey behaves the same way.
		return preferences.getString(DEVICE_ID, null);
	}

	public static String getDeviceKey() {
		SharedPreferences preferences = PushEngine.context
				.getSharedPreferences(GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(DEVICE_KEY, null);
	}

	public static int getLastHBInterval() {

		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
		// Returns 187 when no interval has been stored.
		return pref.getInt(HB_INTERVAL, 187);

	}

	public static String getLastVersion() {

		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);

		// Returns "1" when no version has been stored.
		return pref.getString(LAST_VERSION, DEFAULT_VERSION);

	}

	public static String getServerIP() {

		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);

		// Falls back to NetworkUtil.STATIC_SERVER_IP when nothing has been saved.
		return pref.getString(SERVER_IP, NetworkUtil.STATIC_SERVER_IP);

	}

	private static Map<String, String> loadMap(String key) {

		// A missing key reads as "{}", which gives an empty map.
		String appList = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE).getString(key, "{}");

		Map<String, String> map = new HashMap<String, String>(8);
		try {

			JSONObject jsonObject = new JSONObject(appList);
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {

				String keyStr = it.next();
				// getString turns non-string JSON values into text, so every value comes back as a
				// String.
				map.put(keyStr, jsonObject.getString(keyStr));
			}

		} catch (JSONException e) {
			// When the stored text is not a valid JSON object, the map is returned empty.
			e.printStackTrace();
		}

		LogUtil.d(TAG, "load " + key + " as " + map);

		return map;
	}

	public static Map<String, String> loadRegisteredApps() {
		return loadMap(REGISTERED_APPS);
	}

	public static Map<String, String> loadSubscribedApps() {
		return loadMap(SUBSCRIBED_APPS);
	}

	public static Map<String, String> loadUnbindApps() {
		return loadMap(UNBIND_APPS);
	}

	private static void saveMap(String key, Map<String, String> map) {
		// A map with key a and value 1 is saved as {"a":"1"}, and loadMap reads it back as the
		// same map.
		JSONObject jsonObject = new JSONObject(map);
		String jsonStr = jsonObject.toString();
		LogUtil.d(TAG, "saved " + key + ":" + jsonStr);
		PushEngine.context
				.getSharedPreferences(GLOBAL_PREFERENCES, Context.MODE_PRIVATE)
				.edit().putString(key, jsonStr).commit();
	}

	/**
	 * Replaces the whole stored map, so callers must pass the full set and not just the changes.
	 */
	public static void saveRegisteredAppMap(Map<String, String> map) {

		saveMap(REGISTERED_APPS, map);

	}

	/**
	 * NetworkUtil.getServerIP calls this after a successful lookup that found a different address.
	 */
	public static void saveServerIP(String ip) {

		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
		pref.edit().putString(SERVER_IP, ip).commit();
	}

	public static void saveSubscribedAppMap(Map<String, String> map) {

		saveMap(SUBSCRIBED_APPS, map);

	}

	public static void saveUnBindAppMap(Map<String, String> map) {

		saveMap(UNBIND_APPS, map);
	}

	public static void setDeviceId(String deviceId) {
		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);

		pref.edit().putString(DEVICE_ID, deviceId).commit();
	}

	public static void setDeviceKey(String deviceKey) {

		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);

		pref.edit().putString(DEVICE_KEY, deviceKey).commit();

	}

	public static void setLastHBInterval(int interval) {
		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);
		pref.edit().putInt(HB_INTERVAL, interval).commit();

	}

	public static void setLastVersion(String version) {

		SharedPreferences pref = PushEngine.context.getSharedPreferences(
				GLOBAL_PREFERENCES, Context.MODE_PRIVATE);

		pref.edit().putString(LAST_VERSION, version).commit();

	}

}

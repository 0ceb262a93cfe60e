/*
 * Copies this process's push settings into a broadcast so other processes running the same push
 * code can adopt them, and applies such broadcasts when they arrive from elsewhere. sendParameters
 * packs the registered and subscribed app maps, the message-status map from DBAdapter, the server
 * address, device ID and key, last version and heartbeat interval into one intent restricted by a
 * permission. onReceive drops broadcasts stamped with its own uid. It replaces the app maps and
 * message statuses outright, but writes each scalar setting only when the incoming value is set
 * and differs from the local one.
 */
package com.pelvania.c2u.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.util.DBAdapter;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.PreferenceUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ParametersSyncReceiver extends BroadcastReceiver {
	private static final String TAG = "ParametersSyncReceiver";

	/**
	 * Needs PushEngine.context to be set before it is called. The database is opened and closed
	 * within the call, so it holds no connection afterwards.
	 */
	public static void sendParameters() {

		Intent intent = new Intent("com.pelvania.c2u.sync.SYNC_PARAMS");
		Bundle bundle = new Bundle();
		// 附加ID，用来表明自己是该消息的发送者，参见本Receiver中对“发送者为自己”的判断
		bundle.putInt("whoamI", Process.myUid());
		bundle.putSerializable("registered_apps", (Serializable) PreferenceUtil.loadRegisteredApps());
		bundle.putSerializable("subscribed_apps", (Serializable) PreferenceUtil.loadSubscribedApps());

		// Message status sync
		DBAdapter managerDBInstance = DBAdapter.getInstance();
		managerDBInstance.open();
		// clearMsg runs before the read, so the snapshot sent is whatever clearMsg leaves behind.
		managerDBInstance.clearMsg();
		HashMap<String, String> syncHashMap = managerDBInstance.getAllMsg();
		bundle.putSerializable("message_status", managerDBInstance.getAllMsg());

		LogUtil.d(TAG, "Sync msg status!" + syncHashMap.toString());
		managerDBInstance.close();

		bundle.putString("server_ip", PreferenceUtil.getServerIP());
		bundle.putString("device_id", PreferenceUtil.getDeviceId());
		bundle.putString("device_key", PreferenceUtil.getDeviceKey());
		bundle.putString("last_version", PreferenceUtil.getLastVersion());
		bundle.putInt("heart_beat_interval", PreferenceUtil.getLastHBInterval());

		intent.putExtras(bundle);
		// Only receivers holding this permission get the intent, and this receiver is one of them,
		// so the receiving side is onReceive below.
		PushEngine.context.sendBroadcast(intent, "com.pelvania.c2u.permission.C2D_MESSAGE");
	}

	public boolean isNotNullOrEmpty(String data) {
		// Comparing with the empty string ignoring case is just an emptiness test here.
		return data != null && !"".equalsIgnoreCase(data);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the key is absent, so a broadcast without "whoamI" counts as
		// self-sent only in a process running as uid 0.
		int senderId = bundle.getInt("whoamI");
		if (senderId == Process.myUid()) {
			LogUtil.d(TAG, "The sender is mySelf Igno!");
			return;
		}

		String serverIP = bundle.getString("server_ip");
		String deviceID = bundle.getString("device_id");
		String deviceKey = bundle.getString("device_key");
		String lastVersion = bundle.getString("last_version");
		int heartBeatInter = bundle.getInt("heart_beat_interval");
		// The maps overwrite the local ones as a whole, and the casts assume the HashMap<String,
		// String> that sendParameters put in.
		Serializable serializable = bundle.getSerializable("registered_apps");
		if (serializable != null) {
			PreferenceUtil.saveRegisteredAppMap((HashMap<String, String>) serializable);
		}
		serializable = bundle.getSerializable("subscribed_apps");
		if (serializable != null) {
			PreferenceUtil.saveSubscribedAppMap((HashMap<String, String>) serializable);
		}

		serializable = bundle.getSerializable("message_status");
		if (serializable != null) {
			DBAdapter managerDBInstance = DBAdapter.getInstance();
			managerDBInstance.open();
			managerDBInstance.saveAllMsg((HashMap<String, String>) serializable);
			managerDBInstance.close();
		}

		// A sender with a blank value never erases a local one. The key and version checks ignore
		// case, so a difference in case alone is not saved.
		if (isNotNullOrEmpty(serverIP) && !serverIP.equals(PreferenceUtil.getServerIP())) {
			PreferenceUtil.saveServerIP(serverIP);
		}
		if (isNotNullOrEmpty(deviceID) && !deviceID.equals(PreferenceUtil.getDeviceId())) {
			PreferenceUtil.setDeviceId(deviceID);;
		}
		if (isNotNullOrEmpty(deviceKey) && !deviceKey.equalsIgnoreCase(PreferenceUtil.getDeviceKey())) {
			PreferenceUtil.setDeviceKey(deviceKey);
		}
		// A missing interval reads as 0 and is skipped, so 0 can never be synced.
		if (heartBeatInter != 0 && PreferenceUtil.getLastHBInterval() != heartBeatInter) {
			PreferenceUtil.setLastHBInterval(heartBeatInter);
		}
		if (isNotNullOrEmpty(lastVersion) && !lastVersion.equalsIgnoreCase(PreferenceUtil.getLastVersion())) {
			PreferenceUtil.setLastVersion(lastVersion);
		}

	}
}

/*
 * Lazily created singleton that asks the system for a cellular network with internet capability.
 * connectCmnet only files that request with an empty NetworkCallback, so it neither waits for the
 * network nor reports when one becomes available.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * 接入点连接：请求移动数据网络(CMNET)，定位日志经它上传
 */
public class ApConnector {
	private static ApConnector instance = null;

	private ApConnector() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized ApConnector getInstance() {
		if (instance == null) {
			instance = new ApConnector();
		}
		return instance;
	}

	public void connectCmnet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkRequest request = new NetworkRequest.Builder()
				.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
		manager.requestNetwork(request, new ConnectivityManager.NetworkCallback());
	}
}

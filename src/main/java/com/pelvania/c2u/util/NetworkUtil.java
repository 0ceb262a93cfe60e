/*
 * Network helpers built on PushEngine.context. They report whether an active network is connected,
 * and find the push server address by resolving PUSH_HOST, with a copy cached in preferences for
 * when resolution fails.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvania.c2u.PushEngine;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtil {

	private static final String TAG = "NetWorkUtil";

	// 当前使用的静态推送服务器IP地址
	public static final String STATIC_SERVER_IP = "203.0.113.10";
	// 当前使用的静态推送服务器Port地址（非wap端口）
	public static final int PUSH_PORT = 6987;
	// 当前使用的推送服务器host（系统属性c2u.push.host可改指别的推送服务器）
	public static final String PUSH_HOST = System.getProperty("c2u.push.host", "203.0.113.10");

	public static final String WAP_PROXY_HOST = "10.0.0.172";
	public static final int WAP_PROXY_PORT = 80;

	public static NetworkInfo getNetworkInfo() {
		return ((ConnectivityManager) PushEngine.context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}
	
    /**
	 * 获取服务器ip地址
	 */
	public static InetAddress getServerIP() {
		// Tries PUSH_HOST first and saves the address when it has changed. On UnknownHostException
		// it resolves the saved address instead, which defaults to STATIC_SERVER_IP, and returns
		// null if that also fails.
		InetAddress tempInetAddress = null;
		String serverIP = "";
		try {
			tempInetAddress = InetAddress.getByName(PUSH_HOST);
			serverIP = tempInetAddress.getHostAddress();
			if (!PreferenceUtil.getServerIP().equals(serverIP)) {
				PreferenceUtil.saveServerIP(serverIP);
			}
		} catch (UnknownHostException ex) {
			LogUtil.e(TAG, "UnknownHost error-> " + ex.toString());
			tempInetAddress = null;
			try {
				tempInetAddress = InetAddress.getByName(PreferenceUtil
						.getServerIP());
			} catch (UnknownHostException e) {
			}
		}

		return tempInetAddress;
	}

	/**
	 * Is internet connected
	 */
	public static boolean isConnected() {
		final NetworkInfo info = getNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as not
		// connected.
		return (null != info && info.isConnected());
	}

}

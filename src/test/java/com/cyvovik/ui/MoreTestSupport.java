package com.cyvovik.ui;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cyvovik.util.PrefsHelper;

import server.AppServer;

/** Shared steps of the "more" area's tests: the stand-in server and a logged-in user. */
final class MoreTestSupport {
	static final String MSISDN = "13800000001";
	static final String TOKEN = "tok-13800000001";

	private MoreTestSupport() {
	}

	/** Starts the stand-in app server with server/more.json and points the JVM's HTTP proxy at it. */
	static AppServer server() throws Exception {
		return AppServer.start(new File(MoreTestSupport.class.getResource("/server/more.json").toURI())).useAsProxy();
	}

	/** The phone (its IMEI) and its user as the login leaves him: number and token kept in the app's settings. */
	static void login(Context context) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		PrefsHelper.putString(context, "llgj_user_mobile", MSISDN);
		PrefsHelper.putString(context, "cyvovik_Token", TOKEN);
	}

}

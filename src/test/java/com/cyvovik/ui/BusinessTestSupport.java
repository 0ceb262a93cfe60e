package com.cyvovik.ui;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.cyvovik.util.PrefsHelper;

import server.AppServer;

/** Shared steps of the login and business tests: the stand-in server and a logged-in user. */
final class BusinessTestSupport {
	static final String MSISDN = "13800000002";

	private BusinessTestSupport() {
	}

	/**
	 * Starts the stand-in app server with server/business.json and points the JVM's HTTP proxy at it. The
	 * phone gets an IMEI, and, as on Android, a SecurityManager the app creates itself (FileUtils) allows
	 * everything: the JVM's default policy would refuse its checks.
	 */
	@SuppressWarnings("removal")
	static AppServer server() throws Exception {
		java.security.Policy.setPolicy(new java.security.Policy() {
			@Override
			public boolean implies(java.security.ProtectionDomain domain, java.security.Permission permission) {
				return true;
			}
		});
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("861234567890123");
		return AppServer.start(new File(BusinessTestSupport.class.getResource("/server/business.json").toURI()))
				.useAsProxy();
	}

	/** The user as the login leaves him: the number kept in the app's settings. */
	static void login(Context context) {
		PrefsHelper.putString(context, "llgj_user_mobile", MSISDN);
	}

	/** A GSM SMS-DELIVER PDU from the number, text in UCS-2, as the radio hands it to the phone. */
	static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < from.length(); i += 2) {
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0x0f;
			pdu.write(high << 4 | from.charAt(i) - '0');
		}
		pdu.write(0x00); // protocol id
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x23 }); // 2026-12-16 10:00:00
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}
}

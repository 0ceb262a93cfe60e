/*
 * Shows a long toast saying the SMS code was sent, using the login screen reached through the
 * posting thread.
 */
package com.cyvovik.ui;

import android.widget.Toast;

final class SmsSentToast implements Runnable {

	final SmsSentThread thread;

	SmsSentToast(SmsSentThread smsSentThread) {
		thread = smsSentThread;
	}

	public final void run() {
		Toast.makeText(thread.login, "短信验证码已下发，请注意查收", Toast.LENGTH_LONG).show();
	}
}

/*
 * Thread whose only work is to post an SmsSentToast onto the login screen's handler.
 */
package com.cyvovik.ui;

final class SmsSentThread extends Thread {

	final MessagesLogin login;

	SmsSentThread(MessagesLogin messagesLogin) {
		login = messagesLogin;
	}

	public final void run() {
		login.handler.post(new SmsSentToast(this));
	}
}

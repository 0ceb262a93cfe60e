/*
 * Runnable that sets the text of the static get-code button on MessagesLogin. The login reference
 * is stored but not used.
 */
package com.cyvovik.ui;

final class SetButtonTextTask implements Runnable {

	private final String text;
	final MessagesLogin login;

	SetButtonTextTask(MessagesLogin messagesLogin, String content) {
		login = messagesLogin;
		text = content;
	}

	public final void run() {
		MessagesLogin.getCodeButton.setText(text);
	}
}

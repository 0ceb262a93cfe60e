/*
 * Restores the static get-code button on MessagesLogin. It sets the given text, resets the code
 * state and then re-enables the button.
 */
package com.cyvovik.ui;

final class ResetButtonTask implements Runnable {

	private final String buttonText;
	final MessagesLogin login;

	ResetButtonTask(MessagesLogin messagesLogin, String content) {
		login = messagesLogin;
		buttonText = content;
	}

	public final void run() {
		MessagesLogin.getCodeButton.setText(buttonText);
		login.resetCodeState();
		MessagesLogin.getCodeButton.setEnabled(true);
	}
}

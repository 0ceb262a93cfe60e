/*
 * Click listener that passes an empty string to MessagesLogin.submitInputCode for the login screen
 * it holds.
 */
package com.cyvovik.ui;

import android.view.View;

final class ClearInputListener implements android.view.View.OnClickListener {

	final MessagesLogin login;

	ClearInputListener(MessagesLogin messagesLogin) {
		login = messagesLogin;
	}

	public final void onClick(View view) {
		MessagesLogin.submitInputCode(login, "");
	}
}

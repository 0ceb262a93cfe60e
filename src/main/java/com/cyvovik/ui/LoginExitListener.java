/*
 * Exit button on the login screen. It resets the verification-code state and then finishes the
 * activity.
 */
package com.cyvovik.ui;

import android.view.View;

final class LoginExitListener implements android.view.View.OnClickListener {

	final MessagesLogin login;

	LoginExitListener(MessagesLogin messagesLogin) {
		login = messagesLogin;
	}

	public final void onClick(View view) {
		login.resetCodeState();
		login.finish();
	}
}

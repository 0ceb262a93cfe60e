/*
 * Confirm button that calls AppManager.appExit on the activity's context and then cancels the
 * dialog. No logout call or click record happens here.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.gprspush.AppManager;

final class LogoutConfirmListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	final MoreActivity activity;

	LogoutConfirmListener(MoreActivity moreactivity, AlertDialog alertdialog) {
		activity = moreactivity;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		AppManager.appExit(activity.context);
		dialog.cancel();
	}
}

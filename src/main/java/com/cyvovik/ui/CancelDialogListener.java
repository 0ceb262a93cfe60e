/*
 * Click listener that cancels the AlertDialog it was built with. The stored MoreActivity reference
 * is not used by onClick.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	final MoreActivity activity;

	CancelDialogListener(MoreActivity moreactivity, AlertDialog alertdialog) {
		activity = moreactivity;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		dialog.cancel();
	}
}

/*
 * Click listener that dismisses the AlertDialog given at construction when the view it is attached
 * to is tapped.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class DismissOnClickListener implements
		android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final AboutForUsActivity activity;

	DismissOnClickListener(AboutForUsActivity aboutForUs,
			AlertDialog alertdialog) {
		activity = aboutForUs;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}

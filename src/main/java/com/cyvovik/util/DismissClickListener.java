/*
 * Dismisses the dialog passed at construction whenever the bound view is clicked, bypassing cancel
 * listeners.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

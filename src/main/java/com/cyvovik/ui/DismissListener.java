/*
 * Click listener that dismisses the AlertDialog it was built with. The NetSpeed reference is kept
 * but not used by onClick.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class DismissListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	final NetSpeed speed;

	DismissListener(NetSpeed speedTest, AlertDialog alertdialog) {
		speed = speedTest;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}

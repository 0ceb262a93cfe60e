/*
 * Closes the given dialog with cancel(), which also fires any cancel listener set on it before
 * dismissing.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		this.dialog.cancel();
	}
}

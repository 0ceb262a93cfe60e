/*
 * Calls dismiss on its AlertDialog for every click, so no cancel listener on that dialog fires.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissDownloadListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDownloadListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}

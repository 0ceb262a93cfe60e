/*
 * Click handler that closes the held dialog with dismiss(), so no cancel listener on it runs.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissButtonListener implements View.OnClickListener{
	private final AlertDialog dialog;
	
	DismissButtonListener(AlertDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}

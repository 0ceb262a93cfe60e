/*
 * Handles a dialog's cancel button by cancelling that dialog, with no other effect on the contacts
 * screen.
 */
package com.cyvovik.ui;

import android.app.Dialog;
import android.view.View;

final class ContactDialogCancelListener implements View.OnClickListener {
	final ContactFunctionAcitvity activity;
	private final Dialog dialog;
	
	ContactDialogCancelListener(ContactFunctionAcitvity acitvity, Dialog dialog) {
		activity = acitvity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// cancel() rather than dismiss() is used, so any cancel listener on the dialog also runs.
		dialog.cancel();
	}
}

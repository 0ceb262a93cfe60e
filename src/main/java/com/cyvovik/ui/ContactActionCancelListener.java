/*
 * Handles a cancel button in the contacts screen by reloading the local contact count and then
 * cancelling the dialog.
 */
package com.cyvovik.ui;

import android.app.Dialog;
import android.view.View;

final class ContactActionCancelListener implements View.OnClickListener {
	final ContactFunctionAcitvity activity;
	private final Dialog dialog;

	ContactActionCancelListener(ContactFunctionAcitvity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The count is reloaded first, so the screen shows an up-to-date local total once the
		// dialog is gone.
		activity.loadLocalContactCount();
		dialog.cancel();
	}
}

package com.cyvovik.ui;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final ContactFunctionAcitvity activity;
	private final Dialog dialog;
	
	DialogCancelListener(ContactFunctionAcitvity acitvity, Dialog dialog) {
		activity = acitvity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Closes the given dialog, and nothing else runs on this click.
		dialog.cancel();
	}
}

/*
 * Button listener for a MessageDetailActivity dialog that only dismisses it, without deleting,
 * refreshing or finishing the activity.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class DetailDismissListener implements View.OnClickListener {
	final MessageDetailActivity activity;
	private final AlertDialog dialog;

	DetailDismissListener(MessageDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}

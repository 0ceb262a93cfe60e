/*
 * Closes the feedback confirmation dialog, then finishes the activity, so the dismissal comes
 * before the activity's window goes away.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class FeedBackDialogListener implements View.OnClickListener{
	final FeedBackActivity activity;
	private final AlertDialog dialog;
	FeedBackDialogListener(FeedBackActivity activity,AlertDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}

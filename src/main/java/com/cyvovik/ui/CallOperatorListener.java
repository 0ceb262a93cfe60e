/*
 * Click handler that starts a call to a fixed tel URI through the activity, then dismisses its
 * dialog.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallOperatorListener implements View.OnClickListener{
	final AboutForUsActivity activity;
	private final AlertDialog dialog;
	CallOperatorListener(AboutForUsActivity activity,AlertDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:10086"));
    	activity.startActivity(intent);
    	dialog.dismiss();
	}

}

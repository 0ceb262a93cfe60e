/*
 * Starts a restore from the cloud when a confirm button is pressed. It closes the confirmation
 * dialog, notes the start time, and hands the second dialog and the app context to the activity.
 */
package com.cyvovik.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.cyvovik.gprspush.AppContext;

final class ContactConfirmListener implements View.OnClickListener {
	final ContactFunctionAcitvity activity;
	private final Dialog dismissDialog;
	private final Dialog targetDialog;
	private final AppContext context;
	private final Handler handler;

	ContactConfirmListener(ContactFunctionAcitvity acitvity,
			Dialog dialog1, Dialog dialog2, Handler handler,AppContext context) {
		activity = acitvity;
		dismissDialog = dialog1;
		targetDialog = dialog2;
		this.handler=handler;
		this.context=context;
	}

	@Override
	public final void onClick(View v) {
		dismissDialog.dismiss();
		// 开始时间
		activity.startTime=System.currentTimeMillis();
		// The handler passed to the constructor is not used here; restoreFromCloud receives only
		// the target dialog and the context.
		activity.restoreFromCloud(targetDialog,context);
	}
}

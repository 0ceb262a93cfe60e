/*
 * Starts a cloud backup when a confirm button is pressed. It closes the confirmation dialog and
 * passes the target dialog, the contact list, the handler and the app context to the activity.
 */
package com.cyvovik.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.cyvovik.gprspush.AppContext;

import java.util.List;

final class ContactListConfirmListener implements View.OnClickListener {
	final ContactFunctionAcitvity activity;
	private final List list;
	private final Dialog dismissDialog;
	private final Dialog targetDialog;
	private final AppContext context;
	private final Handler handler;

	ContactListConfirmListener(ContactFunctionAcitvity acitvity,
			Dialog dialog1, Dialog dialog2,List list,Handler handler,AppContext context) {
		activity = acitvity;
		dismissDialog = dialog1;
		targetDialog = dialog2;
		this.list=list;
		this.handler=handler;
		this.context=context;
	}

	@Override
	public final void onClick(View v) {
		// The confirmation dialog is closed before backupToCloud runs, so the target dialog can be
		// shown in its place.
		dismissDialog.dismiss();
		activity.backupToCloud(targetDialog,list,handler, context);
	}
}

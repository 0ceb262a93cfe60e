/*
 * Handles the dialog's cancel button. It starts a ClickRecordThread that logs the click, timed
 * from BaseActivity.time to now. It then cancels the dialog and logs the user out through
 * MoreActivity.doLogout.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class ExitCancelListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	final MoreActivity activity;

	ExitCancelListener(MoreActivity moreactivity, AlertDialog alertdialog) {
		activity = moreactivity;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		// 取消事件点击
		long beginTime = BaseActivity.time;	
		long endTime = System.currentTimeMillis();
		(new ClickRecordThread("100010","10001702",   null,"222222",endTime,beginTime)).start();
		dialog.cancel();
		MoreActivity.doLogout(activity);
	}
}

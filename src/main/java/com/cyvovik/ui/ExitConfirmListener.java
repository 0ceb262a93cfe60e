/*
 * Handles the exit confirmation. It logs the click on a ClickRecordThread, timed from
 * BaseActivity.time to now. It then cancels the dialog and calls AppManager.appExit with the
 * activity's context.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.util.ClickRecordThread;

final class ExitConfirmListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	final MoreActivity activity;

	ExitConfirmListener(MoreActivity moreactivity, AlertDialog alertdialog) {
		activity = moreactivity;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		
		// 退出程序事件
		long beginTime = BaseActivity.time;	
		long endTime = System.currentTimeMillis();
		(new ClickRecordThread("100010","10001701", null,"111111",endTime,beginTime)).start();
		dialog.cancel();
		AppManager.appExit(activity.context);
	}
}

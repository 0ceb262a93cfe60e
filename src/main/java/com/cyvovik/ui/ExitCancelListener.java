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
		long l = BaseActivity.time;	
		// The cancel click is recorded. The dialog is then closed and performLogout is called.
		long l1 = System.currentTimeMillis();
		(new ClickRecordThread("100010","10001702",   null,"222222",l1,l)).start();
		dialog.cancel();
		MoreActivity.doLogout(activity);
	}
}

/*
 * Runs the work picked by an action code when a dialog button is clicked: 10 sends a what=3
 * message if a handler exists, 1 clears cached data and opens MessagesLogin, and other codes do
 * nothing extra.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvovik.ui.MessagesLogin;

final class AlertClickListener implements View.OnClickListener{
	private final int action;
	private final Context context;
	private final Handler handler;
	private final AlertDialog dialog;
	
	AlertClickListener(int action,Context context,Handler handler,AlertDialog dialog){
		this.action = action;
		this.context = context;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		switch (action) {
		case 10:
			if(null != handler){
				Message msg = Message.obtain();
				msg.what = 3;
				handler.sendMessage(msg);
			}
			break;
		case 1:			//退出登录
			DialogUtils.clearCachedData(context);
			Intent intent = new Intent();
			intent.setClass(context, MessagesLogin.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
		// Reached for every action code, so the dialog is cancelled after whatever work was
		// chosen.
		dialog.cancel();
	}
}

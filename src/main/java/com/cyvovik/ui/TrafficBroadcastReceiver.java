/*
 * Turns broadcast extras into TrafficActivity.messageHandler messages. Each boolean extra is
 * checked on its own, so one intent with several flags triggers several actions in this order.
 * LOGIN re-broadcasts the recharge-title refresh and the updateversion LOGIN2 flag, then sends
 * code 1. CLEAR sends 1, SETCLEAR sends 2 and REFRESHFLOWMEALNOW sends 3. REFRESHFLOWMEALAUTO
 * sends 4 carrying the meal, and REFRESHHOMEMESSAGE sends 5 carrying the unread count.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyvovik.info.UserDetailMeal;

/** 流量页面广播接收器*/
final class TrafficBroadcastReceiver extends BroadcastReceiver {
	
	final TrafficActivity activity;

	TrafficBroadcastReceiver(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent received) {
		if (received.getBooleanExtra("LOGIN", false)) {
			Intent intent = new Intent("com.cyvovik.refresh.recharge.title");
			intent.putExtra("REFRESHRECHARGETITLE", true);
			activity.sendBroadcast(intent);
			Intent intent2 = new Intent("com.cyvovik.updateversion");
			intent2.putExtra("LOGIN2", true);
			activity.sendBroadcast(intent2);
			activity.messageHandler.sendEmptyMessage(1);
		}
		if (received.getBooleanExtra("CLEAR", false)) {
			activity.setProgressVisible(false);
			activity.messageHandler.sendEmptyMessage(1);
		}
		if (received.getBooleanExtra("SETCLEAR", false)) {
			activity.setProgressVisible(false);
			activity.messageHandler.sendEmptyMessage(2);
		}
		if (received.getBooleanExtra("REFRESHFLOWMEALNOW", false)) {
			activity.setProgressVisible(false);
			activity.messageHandler.sendEmptyMessage(3);
		}
		if (received.getBooleanExtra("REFRESHFLOWMEALAUTO", false)) {
			activity.setProgressVisible(false);
			UserDetailMeal meal = (UserDetailMeal) received
					.getSerializableExtra("UserDetailMeal");
			// A meal is forwarded only when it is present, getSuccess() is 1 and the activity is
			// not finishing.
			if ((meal != null) && (!activity.isFinishing())) {
				if (meal.getSuccess() == 1) {
					// 更新UI
					Message msg = new Message();
					msg.obj = meal;
					msg.what = 4;
					activity.messageHandler.sendMessage(msg);
				}
			}
		}
		if (received.getBooleanExtra("REFRESHHOMEMESSAGE", false)) {
			// The unread count defaults to 0 when the extra is missing and is carried in arg1.
			int messageUnreadSum = received.getIntExtra("messageUnreadSum",
					0);
			Message msg3 = new Message();
			msg3.what = 5;
			msg3.arg1 = messageUnreadSum;
			activity.messageHandler.sendMessage(msg3);
		}
		return;
	}
}

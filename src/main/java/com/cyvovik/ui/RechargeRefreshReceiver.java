/*
 * Turns refresh broadcasts into messages for the recharge activity's titleHandler.
 * REFRESHRECHARGETITLE sends 1 when a user is logged in with a non-empty mobile number, and 0
 * otherwise. REFRESHRECHARGE sends 2 with the UserDetailMeal from the intent. An intent with both
 * extras true sends both messages, the title message first.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyvovik.info.UserDetailMeal;

/**
 * 
 * 
 * 用户充值后的刷新广播类
 * 
 */
final class RechargeRefreshReceiver extends BroadcastReceiver {

	final RechargeActivity activity;

	RechargeRefreshReceiver(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("REFRESHRECHARGETITLE", false)) {
			Message msg = new Message();
			if (activity.appContext.hasUserLogin() && !"".equals(activity.appContext.getUserMobile())) 
			{
				msg.what = 1;
			} else {
				msg.what = 0;
			}
			activity.titleHandler.sendMessage(msg);
		}
		if(intent.getBooleanExtra("REFRESHRECHARGE", false)){
		    UserDetailMeal userDetailMeal = (UserDetailMeal)intent.getSerializableExtra("userDetailMeal");
		    
		    Message msg1 = new Message();
		    msg1.what = 2;
		    msg1.obj = userDetailMeal;
		    activity.titleHandler.sendMessage(msg1);
		}
	}
}

/*
 * Updates the recharge screen header from messages. 0 shows a zero balance and a not-logged-in
 * label. 1 shows the user's masked mobile number. 2 shows the balance of the first package in the
 * UserDetailMeal carried in msg.obj.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;

import java.util.List;

final class RechargeBalanceHandler extends Handler {

    final RechargeActivity activity;

    RechargeBalanceHandler(RechargeActivity activity) {
	this.activity = activity;
    }
    
    @Override
	public void handleMessage(Message msg) {
	switch (msg.what) {
	    case 0:
		activity.telephoneBalanceView.setText("0");
		// msisdnView is a static field of RechargeActivity, so it is reached through the class
		// rather than the instance.
		RechargeActivity.msisdnView.setText("您尚未登陆");
		break;
	    case 1:
		String phoneNum = activity.appContext.getUserMobile();
		// Masks characters 4 to 7, so 12345678901 becomes 123****8901. Only those positions
		// are masked, and a number shorter than 7 characters throws.
		RechargeActivity.msisdnView.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));
		break;
	    case 2:
		UserDetailMeal userDetailMeal = (UserDetailMeal) msg.obj;
		if (userDetailMeal != null) {
			       List<UserMeal> uml = userDetailMeal.getDatas();
			       // A null or empty package list leaves the balance text unchanged, while a null
			       // first entry or a null object shows 0.
			       if(uml!=null && !uml.isEmpty()){
				   UserMeal um = uml.get(0);
				   if (um != null) {
	                                activity.telephoneBalanceView.setText(um.getBalance()+"");
				   }else activity.telephoneBalanceView.setText("0");
			       }
		}else{
		    activity.telephoneBalanceView.setText("0");
		}
		break;
	}
    }

}

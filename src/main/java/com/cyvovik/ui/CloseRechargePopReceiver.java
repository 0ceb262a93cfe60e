/*
 * Broadcast receiver for the recharge screen. An intent whose boolean extra CLOSERECHARGEPOP is
 * true starts a RechargeStatusThread that posts to the activity's closeHandler; intents without
 * the extra default to false and are ignored.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseRechargePopReceiver extends BroadcastReceiver {

    final RechargeActivity activity;

    CloseRechargePopReceiver(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
        if(intent.getBooleanExtra("CLOSERECHARGEPOP", false)){
        	(new RechargeStatusThread(activity, activity.closeHandler)).start();
        }
    }
}

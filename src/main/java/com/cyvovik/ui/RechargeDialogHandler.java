/*
 * Dismisses the recharge activity's popup window on any message, but only when the window exists
 * and is showing.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class RechargeDialogHandler extends Handler {
    final RechargeActivity activity;

    RechargeDialogHandler(RechargeActivity activity) {
	this.activity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
	if (activity.popupWindow != null && activity.popupWindow.isShowing()) activity.popupWindow.dismiss();
    }
}

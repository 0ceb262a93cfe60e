/*
 * Reacts to any message by checking the order's state. When currentCount is zero and
 * currentMealName is empty, it starts the IP check and hides the progress view; otherwise it shows
 * progress labelled with the meal name.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class BroadBandOrderStatusHandler extends Handler {
	final BroadBandOrder order;

	BroadBandOrderStatusHandler(BroadBandOrder broadBandOrder) {
		order = broadBandOrder;
	}

	@Override
	public final void handleMessage(Message message) {
		if (order.currentCount == 0.0F && "".equals(order.currentMealName)) {
			order.startIpCheck();
			order.showProgressView("", false);
		} else {
			order.showProgressView(order.currentMealName, true);
		}

	}
}

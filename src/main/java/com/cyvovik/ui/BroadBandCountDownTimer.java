/*
 * Counts down a broadband order's remaining time in one-minute ticks, passing the seconds left to
 * the order screen on each tick and sending message 3 to its progress handler when the countdown
 * ends.
 */
package com.cyvovik.ui;

import android.os.CountDownTimer;

final class BroadBandCountDownTimer extends CountDownTimer {
	public BroadBandCountDownTimer(BroadBandOrder paramBroadBandOrder, 
		  long millisInFuture) {
			  // The second argument fixes the tick interval at 60000 ms, so onTick fires about
			  // once a minute.
			  super(millisInFuture, 60000);
			  order = paramBroadBandOrder;
	}

	final BroadBandOrder order;

	@Override
	public final void onFinish() {
		order.progressHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// The cast covers only the sum, so the division is integer division: 125000 ms left gives
		// 125060 / 1000 = 125 seconds.
		order.showRemainTime(
				(int) (60 + millisUntilFinished) / 1000);
	}
}

package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 
 * 发送关闭充值弹窗消息的线程
 * 
 */
final class RechargeStatusThread extends Thread {
	/** The target. */
	final RechargeActivity activity;
	/** The handler. */
	Handler handler;

	/**
	 * Instantiates a new recharge status thread.
	 * 
	 * @param activity
	 *            the activity
	 * @param handler
	 *            the handler
	 */
	public RechargeStatusThread(final RechargeActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// Only posts a message with what 1 to the handler from a background thread. The message
		// carries no data.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
}

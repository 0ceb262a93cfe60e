package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The Class SoleDetailMealThread.
 */
final class SoleDetailMealThread extends Thread {
	/** The target. */
	
	final SoleDetailActivity activity;
	/** The handler. */
	Handler handler;
	
	String flowCode;

	/**
	 * Instantiates a new sole detail meal thread.
	 *
	 * @param activity the activity
	 * @param handler the handler
	 * @param flowCode the flow code
	 */
	public SoleDetailMealThread(SoleDetailActivity activity, Handler handler,String flowCode) {
		this.activity = activity;
		this.handler = handler;
		this.flowCode = flowCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public final void run() {
		Message msg = new Message();
		
		activity.appContext.getNetworkType();
		
		// The message is sent empty, so it always arrives as what 0 with no object attached.
		handler.sendMessage(msg);
	}
}

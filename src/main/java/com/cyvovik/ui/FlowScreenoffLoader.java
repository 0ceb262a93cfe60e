/*
 * Runs activity.getAppFlowList on the calling thread and posts the result to activity.handler with
 * code 0, the code FlowScreenoffHandler acts on.
 */
package com.cyvovik.ui;

import android.os.Message;

public final class FlowScreenoffLoader implements Runnable {
	final FlowScreenoffAcitvity activity;

	public FlowScreenoffLoader(FlowScreenoffAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.obj = activity.getAppFlowList();
		message.what = 0;
		activity.handler.sendMessage(message);
	}

}

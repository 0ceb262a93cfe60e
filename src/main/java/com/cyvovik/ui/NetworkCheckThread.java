/*
 * Thread that reports the network state to the given handler: what is 0 when
 * appContext.getNetworkType() is non-zero, and 3 when it is 0.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 网络检查线程
 * 
 */
final class NetworkCheckThread extends Thread {
	final SoleListActivity activity;
	Handler handler;

	public NetworkCheckThread(SoleListActivity soleListActivity,
			Handler handler) {
		this.activity = soleListActivity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		if (this.activity.appContext.getNetworkType() != 0)
			msg.what = 0;
		else
			msg.what = 3;
		this.handler.sendMessage(msg);
	}
}

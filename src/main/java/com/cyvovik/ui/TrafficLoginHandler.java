/*
 * Turns a login result into a code for TrafficActivity.responseHandler. It sends 3 when what is
 * 200 and checkBaseSuccess accepts the Base in msg.obj, and 2 for a rejected Base or any other
 * code. Each message is taken from the shared pool via Message.obtain().
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.Base;

/**
 * 流量页面登录后的Handler
 *
 */
final class TrafficLoginHandler extends Handler {
	final TrafficActivity activity;

	TrafficLoginHandler(TrafficActivity trafficActivity) {
		this.activity = trafficActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			Message msg2 = Message.obtain();
			msg2.what = 2;
			activity.responseHandler.sendMessage(msg2);
			break;
		case 200:
			Message msg3 = Message.obtain();
			Base base = (Base) msg.obj;
			if (this.activity.appContext.checkBaseSuccess(base, "")) {
				msg3.what = 3;
				activity.responseHandler.sendMessage(msg3);
			} else {
				msg3.what = 2;
				activity.responseHandler.sendMessage(msg3);
			}
		}
	}
}

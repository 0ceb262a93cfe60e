/*
 * Passes the Base object of a code-200 result to appContext.checkBaseSuccess with the tag
 * "install". Other codes are ignored, and the check's return value is not used.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.Base;

/**
 * 流量页面查询安装记录后的Handler
 * 
 * 
 */
final class TrafficInstallHandler extends Handler {
	final TrafficActivity activity;

	TrafficInstallHandler(TrafficActivity trafficActivity) {
		this.activity = trafficActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			Base base = (Base) msg.obj;
			this.activity.appContext.checkBaseSuccess(base, "install");
			break;
		}
	}
}

/*
 * Background thread that waits ten seconds, resets two stored timestamps to "0", then broadcasts a
 * refresh intent with REFRESHFLOWMEALNOW set, using the Web activity's context.
 */
package com.cyvovik.ui;

import android.content.Intent;

import com.cyvovik.util.PrefsHelper;

final class FlowRefreshThread extends Thread {
	final Web web;

	private FlowRefreshThread(Web webRef) {
		this.web = webRef;
	}

	FlowRefreshThread(Web webRef, byte unused) {
		this(webRef);
	}

	@Override
	public final void run() {
		try {
			sleep(10000L);
			PrefsHelper.putString(web.mContext, "lastCalibrationTime", "0");
			PrefsHelper.putString(web.mContext, "lastFlowDetailTime", "0");
			String action = "com.cyvovik.messageslogin";
			Intent refreshIntent = new Intent(action);
			refreshIntent.putExtra("REFRESHFLOWMEALNOW", true);
			web.sendBroadcast(refreshIntent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/*
 * On click, starts a ClickRecordThread with fixed codes, the current time and BaseActivity.time,
 * then opens the Bussines activity from the Web activity.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class BusinessClickListener implements View.OnClickListener {
	final Web web;

	BusinessClickListener(Web webRef) {
		this.web = webRef;
	}

	@Override
	public final void onClick(View v) {
		long startTime = BaseActivity.time;
		long endTime = System.currentTimeMillis();
		// The current time is passed before BaseActivity.time, so keep this argument order.
		new ClickRecordThread("200010", "20001002", null, "200041", endTime, startTime).start();
		Intent intent = new Intent();
		intent.setClass(web, Bussines.class);
		web.startActivity(intent);
	}
}

/*
 * Closes the business screen after starting a ClickRecordThread that records the click, using
 * BaseActivity.time as the start time and the current time as the end.
 */
package com.cyvovik.ui;

import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class BussinesCloseListener implements View.OnClickListener {
	
	final Bussines bussines;
	BussinesCloseListener(Bussines bussines) {
		super();
		this.bussines = bussines;
	}

	@Override
	public final void onClick(View v) {
	    long startTime = BaseActivity.time;
        long endTime = System.currentTimeMillis();
        // The record thread runs on its own, so finish() does not wait for it.
        new ClickRecordThread("200042", "20004201", null, "200000", endTime, startTime).start();
		bussines.finish();
	}
}

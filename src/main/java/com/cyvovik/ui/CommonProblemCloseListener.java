/*
 * Closes the common-problem screen after recording the click in a ClickRecordThread, using the
 * activity's startTime as the start and the current time as the end.
 */
package com.cyvovik.ui;

import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class CommonProblemCloseListener implements View.OnClickListener {
	final CommonProblemActivity activity;
	CommonProblemCloseListener(CommonProblemActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
       // 记录时间
        long end = System.currentTimeMillis();
        long start = activity.startTime;
        // The record thread is started before finish() and runs on its own.
        new ClickRecordThread("100011", "10001101", null, "100010",
                end, start).start();
		activity.finish();
	}
}

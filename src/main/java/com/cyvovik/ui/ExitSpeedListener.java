/*
 * Close button on the speed-test screen. It logs the click under the screen's pageCode, timed from
 * BaseActivity.time to now, then finishes the activity.
 */
package com.cyvovik.ui;

import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class ExitSpeedListener implements android.view.View.OnClickListener {

	final NetSpeed speed;

	ExitSpeedListener(NetSpeed speedTest) {
		speed = speedTest;
	}

	public final void onClick(View view) {
		// 记录点击后关闭页面
		long beginTime = BaseActivity.time;
		long endTime = System.currentTimeMillis();
		(new ClickRecordThread(speed.pageCode,"50002001", null, "500000", endTime, beginTime)).start();
		speed.finish();
	}
}

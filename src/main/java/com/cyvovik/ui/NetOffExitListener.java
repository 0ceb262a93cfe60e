/*
 * Exit button on the no-network screen. It logs the click on a ClickRecordThread, timed from
 * BaseActivity.time to now, then finishes the screen.
 */
package com.cyvovik.ui;

import android.view.View;

final class NetOffExitListener implements android.view.View.OnClickListener {

	final NetOff off;

	NetOffExitListener(NetOff netoff) {
		off = netoff;
	}

	public final void onClick(View view) {
		// 记录点击后关闭页面
		long beginTime = BaseActivity.time;
		long endTime = System.currentTimeMillis();
		(new com.cyvovik.util.ClickRecordThread("500021","50002101", null, "500020", endTime, beginTime)).start();
		off.finish();
	}
}

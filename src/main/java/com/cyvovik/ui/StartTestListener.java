/*
 * Dialog button that begins a speed test. It starts a LocationFetchThread that reports to
 * speedTestHandler, resets shared NetSpeed state, locks the test button and clears the chart
 * series. It then posts cleanupTask on NetSpeed's static handler and closes the dialog.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.gprspush.R;

final class StartTestListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	final NetSpeed speed;

	StartTestListener(NetSpeed speedTest, AlertDialog alertdialog) {
		speed = speedTest;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		// 开始连接
		(new LocationFetchThread(speed, speed.speedTestHandler)).start();
		NetSpeed.resetSpeedState();
		// 初始化按钮状态
		speed.speedButton.setEnabled(false);
		speed.speedButton.setText("测  速  中...");
		speed.speedButton.setBackgroundResource(R.drawable.btn_cancel_selector);

		// 初始化走势曲线清空。
		speed.trafficSeries.clear();
		// -1 so the first reading plotted by NetSpeedMessageHandler lands at x = 0.
		speed.peakSpeed = -1;

		// cleanupTask is queued on the handler rather than run inline during this click.
		NetSpeed.handler.post(speed.cleanupTask);
		dialog.dismiss();
	}
}

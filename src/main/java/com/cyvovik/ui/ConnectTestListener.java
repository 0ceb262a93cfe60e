/*
 * Dialog button that restarts a speed test against the chosen host. It resets shared NetSpeed
 * state, clears the samples and the chart series, and locks the test button while the test runs.
 * It then shows a connecting toast naming the label, starts the test and closes the dialog.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.cyvovik.gprspush.R;

final class ConnectTestListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;
	private final String label;
	private final String host;
	final NetSpeed speed;

	ConnectTestListener(NetSpeed speedTest, String content1, String content2, AlertDialog alertdialog) {
		speed = speedTest;
		label = content1;
		host = content2;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		// 重新连接
		NetSpeed.resetSpeedState();
		speed.speedSamples.clear();
		speed.trafficSeries.clear();
		// 初始化按钮状态
		speed.speedButton.setEnabled(false);
		speed.speedButton.setText("测  速  中...");
		speed.speedButton.setBackgroundResource(R.drawable.btn_cancel_selector);
		// Starting at -1 means the first increment in NetSpeedMessageHandler plots the first
		// reading at x = 0.
		speed.peakSpeed = -1;
		Toast.makeText(speed, (new StringBuilder("正在连接")).append(label).toString(), Toast.LENGTH_SHORT).show();
		speed.startTest(host);
		dialog.dismiss();
	}
}

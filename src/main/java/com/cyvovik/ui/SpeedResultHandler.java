/*
 * Shows the outcome of a speed test on NetSpeed. What 1 re-enables the test button, fills the
 * readouts from speedSamples, and logs a result record when there are more than 20 samples. What 0
 * reports an SD card problem. What -1 re-enables the button and shows two network-error toasts.
 * Other codes do nothing.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.FormatUtils;

import java.util.Collections;

final class SpeedResultHandler extends Handler {

	final NetSpeed speed;

	SpeedResultHandler(NetSpeed speedTest) {
		speed = speedTest;
	}

	public final void handleMessage(Message message) {
		int i;
		int j;
		double d;
		switch (message.what) {
		default:
			break;

		case 1: // 测速完成
			speed.speedButton.setEnabled(true);
			speed.speedButton.setText("网  络  测  速");
			speed.speedButton.setBackgroundResource(R.drawable.btn_ok_selector);

			if (speed.speedSamples != null && speed.speedSamples.size() > 0) {
				i = speed.speedSamples.size();
				// This is read before sorting, so the last element is still the most recent
				// sample.
				speed.currentSpeedText.setText(FormatUtils.formatBitrate(8D * ((Double) speed.speedSamples.get(i - 1)).doubleValue()));
				d = 0.0D;
				for (j = 0; j < speed.speedSamples.size(); j++) {
					d += ((Double) speed.speedSamples.get(j)).doubleValue();
				}

				// Sorting in place leaves the largest sample last for the peak readout. From here
				// on, speedSamples stays in sorted order.
				Collections.sort(speed.speedSamples);
				speed.averageSpeedText.setText(FormatUtils.formatBitrate(8D * (d / (double) i)));
				// With, for example, 21 samples, the peak replaces the latest value and the record
				// is logged.
				if (i > 20) {
					speed.currentHintText.setText("最高速度");
					speed.currentSpeedText.setText(FormatUtils.formatBitrate(8D * ((Double) speed.speedSamples.get(speed.speedSamples.size() - 1)).doubleValue()));
					long beginTime = BaseActivity.time;
					long endTime = System.currentTimeMillis();
					StringBuffer peek = new StringBuffer();
					// Each key after the first gets one backslash in front, giving
					// High=x\Average=y\Longitude=z\Latitude=w.
					peek.append("High=" + speed.currentSpeedText.getText());
					peek.append("\\Average=" + speed.averageSpeedText.getText());
					peek.append("\\Longitude=" + speed.longitude);
					peek.append("\\Latitude=" + speed.latitude);
					(new ClickRecordThread("555555","55555551", peek.toString(), "555555", endTime, beginTime)).start();
				}
			}
			break;

		case 0: // 测速失败
			// Unlike the other two results, this one leaves the test button disabled.
			Toast.makeText(speed, "无法进行网络测试，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
			break;

		case -1: // 测速失败
			speed.speedButton.setEnabled(true);
			speed.speedButton.setText("网  络  测  速");
			speed.speedButton.setBackgroundResource(R.drawable.btn_ok_selector);
			Toast.makeText(speed, "网络异常，请检查后重新测试", Toast.LENGTH_SHORT).show();
			Toast.makeText(speed, "网络连接失败，请检查当前网络", Toast.LENGTH_LONG).show();
			break;

		}
	}
}

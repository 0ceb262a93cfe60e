/*
 * Handles the end of a speed test that also fetched the location. What 1 re-enables the test
 * button, shows the latest sample and the average, and sorts the samples. Above 20 samples it also
 * shows the peak and logs it with the saved coordinates. Any other code expects a ServiceException
 * in obj and lets it show its own toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.ServiceException;

import java.util.Collections;

final class SpeedTestHandler extends Handler {

	final NetSpeed speed;

	SpeedTestHandler(NetSpeed speedTest) {
		speed = speedTest;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			speed.speedButton.setEnabled(true);
			speed.speedButton.setText("网  络  测  速");
			speed.speedButton.setBackgroundResource(R.drawable.btn_ok_selector);
			if (speed.speedSamples != null && speed.speedSamples.size() > 0) {
				int i = speed.speedSamples.size();
				// Read before sorting, so this is the most recent sample.
				speed.currentSpeedText.setText(FormatUtils.formatBitrate(8D * ((Double) speed.speedSamples.get(i - 1)).doubleValue()));
				double d = 0.0D;
				for (int j = 0; j < speed.speedSamples.size(); j++) {
					d += ((Double) speed.speedSamples.get(j)).doubleValue();
				}
				// Sorting after summing leaves the average unchanged and puts the maximum last for
				// the peak readout.
				Collections.sort(speed.speedSamples);
				speed.averageSpeedText.setText(FormatUtils.formatBitrate(8D * (d / (double) i)));
				// Only above 20 samples does the hint change to highest speed; otherwise the
				// latest sample stays shown.
				if (i > 20) {
					speed.currentHintText.setText("最高速度");
					speed.currentSpeedText.setText(FormatUtils.formatBitrate(8D * ((Double) speed.speedSamples.get(speed.speedSamples.size() - 1)).doubleValue()));
					long beginTime = BaseActivity.time;
					long endTime = System.currentTimeMillis();
					StringBuffer peek = new StringBuffer();
					peek.append("High=" + speed.currentSpeedText.getText());
					peek.append("\\Average=" + speed.averageSpeedText.getText());
					peek.append("\\Longitude=" + speed.longitude);
					peek.append("\\Latitude=" + speed.latitude);
					(new ClickRecordThread("555555","55555551", peek.toString(), "555555", endTime, beginTime)).start();
				}
			}
		} else {
			((ServiceException) message.obj).makeToast(speed);
			return;
		}
	}
}

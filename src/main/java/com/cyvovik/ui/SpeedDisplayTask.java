/*
 * Updates both speed readouts. It shows the given rate as the current speed and the mean of all
 * speedSamples as the average.
 */
package com.cyvovik.ui;

import com.cyvovik.util.FormatUtils;

final class SpeedDisplayTask implements Runnable {

	private final double value;
	final NetSpeed speed;

	SpeedDisplayTask(NetSpeed speedTest, double res) {
		speed = speedTest;
		value=res;
	}

	public final void run() {
		// Multiplying by 8 turns the KB/s-based figure into bits. For example, 50 becomes 400
		// before formatting.
		speed.currentSpeedText.setText(FormatUtils.formatBitrate(8D * value));
		double d = 0.0D;
		for (int i = 0; i < speed.speedSamples.size(); i++) {
			d += ((Double) speed.speedSamples.get(i)).doubleValue();
		}

		speed.averageSpeedText.setText(FormatUtils.formatBitrate(8D * (d / (double) speed.speedSamples.size())));
	}
}

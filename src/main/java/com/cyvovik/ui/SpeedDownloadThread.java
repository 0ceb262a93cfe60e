/*
 * Measures download speed by fetching the URL 21 times in a row. Each pass times
 * AppContext.httpPostRequest, turns body size and elapsed time into KB/s, and passes that to
 * NetSpeed.updateSpeed. After the 21st pass, one what-1 success message goes to the handler. Any
 * exception ends the loop and sends what -1 with the exception instead.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;

final class SpeedDownloadThread extends Thread {

	private final String url;
	private final Handler handler;
	final NetSpeed speed;

	SpeedDownloadThread(NetSpeed speedTest, String content, Handler handler1) {
		speed = speedTest;
		url = content;
		handler = handler1;
	}

	public final void run() {
		Message message = new Message();
		int i = 0;
		// 连续下载 21 次，每次记录速度样本
		do {
			try {
				i++;
				// wifiBytes and flowBytes hold the start and end timestamps in milliseconds, and
				// totalBytes holds their difference.
				speed.wifiBytes = System.currentTimeMillis();
				String httpPostRequest = AppContext.httpPostRequest(url);
				speed.flowBytes = System.currentTimeMillis();
				// Size is taken from the response text re-encoded with the platform default
				// charset.
				int j = httpPostRequest.getBytes().length;
				speed.totalBytes = speed.flowBytes - speed.wifiBytes;
				double d = 0.001D * (double) speed.totalBytes;
				// For example, 51200 bytes in 500 ms gives 50 KB / 0.5 s = 100.
				NetSpeed.updateSpeed(speed, ((double) j / 1024D) / d);
				// i runs from 1 to 21, and passes 1 through 20 loop again, so only the 21st
				// reaches the success message.
				if (i <= 20)
					continue;
				message.what = 1;
				message.obj = "success";
			} catch (Exception e) {
				e.printStackTrace();
				message.what = -1;
				message.obj = e;
			}
			handler.sendMessage(message);
			return;
		} while (true);
	}
}

/*
 * Fetches the current CmccLocation on a background thread, trying up to four times in all, and
 * sends it to the Handler with the caller's what code. A null location, or one at exactly 0,0, is
 * sent with what 0 instead.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.api.fpp.bean.CmccLocation;

final class MapLocationFetchThread extends Thread {
	final AppMaps maps;
	private Handler handler;
	int what = 4659;

	public MapLocationFetchThread(AppMaps aps, final Handler handler, final int what) {
		this.maps = aps;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public final void run() {
		final Message tmpMessage = Message.obtain();
		tmpMessage.what = what;
		CmccLocation location = maps.getCurrentLocation();
		int nNum = 0;
		// retry up to three more times
		while (location == null && nNum < 3) {
			location = maps.getCurrentLocation();
			nNum++;
		}
		if (location != null) {
			// A fix at exactly 0,0 counts as no fix.
			if (location.getLongitude() == 0 && location.getLatitude() == 0)
				tmpMessage.what = 0;
			else if (location.getLongitude() == 0 && location.getLatitude() == 0)
				tmpMessage.what = 0;
		} else {
			tmpMessage.what = 0;
		}
		// obj is set even on failure, so a what 0 message carries either null or the 0,0 location.
		tmpMessage.obj = location;
		handler.sendMessage(tmpMessage);
	}
}

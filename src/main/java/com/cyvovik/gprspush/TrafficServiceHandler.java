/*
 * Handler that drives the service's sumTask on phoneStateHandler according to the message's arg1.
 * Value 1 cancels sumTask and blanks four stored preference strings, 2 queues sumTask to run one
 * minute later, 3 removes the GprsPush log folder under the conditions below and then cancels
 * sumTask, and 4 only cancels it. Values outside 1 to 4 do nothing.
 */
package com.cyvovik.gprspush;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyvovik.util.FileUtils;
import com.cyvovik.util.PrefsHelper;

import java.io.File;

final class TrafficServiceHandler extends Handler {
	final TrafficService service;

	TrafficServiceHandler(TrafficService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			this.service.phoneStateHandler.removeCallbacks(this.service.sumTask);
			// The four keys are overwritten with empty strings rather than removed, so later reads
			// get "" instead of a missing value.
			PrefsHelper.putString(this.service.appContext, "cities", "");
			PrefsHelper.putString(this.service.appContext, "county", "");
			PrefsHelper.putString(this.service.appContext, "businessoffice", "");
			PrefsHelper.putString(this.service.appContext, "businesspeople", "");
			break;
		case 2:
			// 60000 ms is one minute. A run already queued is not removed first, so repeated
			// value-2 messages can queue sumTask more than once.
			this.service.phoneStateHandler.postDelayed(this.service.sumTask, 60000L);
			break;
		case 3:
			// the log folder is deleted unless storage is mounted and the folder is missing
			boolean deleteLog = true;
			Environment.getExternalStorageState();
			if (FileUtils.isExternalStorageMounted()) {
				File directory = Environment.getExternalStorageDirectory();
				// With a storage root of /sdcard this builds /sdcard/GprsPush/4sLog, the same
				// subpath that is passed to deleteGprsPushFile below.
				String logPath = directory.getPath() + "/GprsPush" + "/4sLog";
				File file = new File(logPath);
				if (!file.exists()) {
					deleteLog = false;
				}
			}
			if (deleteLog) {
				FileUtils.deleteGprsPushFile("/4sLog");
			}
			// sumTask is cancelled whether or not the delete ran.
			this.service.phoneStateHandler.removeCallbacks(this.service.sumTask);
			break;
		case 4:
			this.service.phoneStateHandler.removeCallbacks(this.service.sumTask);
			break;
		default:
			break;
		}
	}
}

/*
 * Runs startup work for AppStart off the UI thread and reports to the Handler. Action 1 marks the
 * app installed, resets the calibration time, loads the cached home footer, deletes user data id
 * 11, then waits 1.5 s and sends what 2. Action 2 only waits 1.5 s and sends what 1. Other actions
 * send nothing.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.util.ServiceException;

/**
 * @Title: StartupThread.java
 * @Package com.cyvovik.ui
 */
final class StartupThread extends Thread {

	Handler handler = null;
	int action = 0;
	final AppStart activity;

	public StartupThread(AppStart aps, final Handler handler, final int action) {
		super();
		activity = aps;
		this.handler = handler;
		this.action = action;
	}

	@Override
	public final void run() {
		final Message msg = Message.obtain();
		switch (action) {
		case 1:
			try {
				activity.app.setInstalled(true);
				activity.app.setLastCalibrationTime("0");
				activity.app.getCachedHomeFooter(AppStart.getDatabaseHelper(activity));
				AppContext.deleteUserDatasById(11, AppStart.getDatabaseHelper(activity));
				// The pause runs only if every step before it succeeded; a ServiceException skips
				// it.
				Thread.sleep(1500);
			} catch (final ServiceException e) {
				e.printStackTrace();
				// The exception text goes in msg.obj, but what 2 is still sent, so startup moves
				// on after the failure.
				msg.obj = e.getMessage();
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			msg.what = 2;
			handler.sendMessage(msg);
			break;
		case 2:
			try {
				Thread.sleep(1500);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			msg.what = 1;
			handler.sendMessage(msg);
			break;
		}
	}
}

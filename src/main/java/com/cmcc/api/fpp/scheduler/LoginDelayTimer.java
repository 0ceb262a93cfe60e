/*
 * A process-wide singleton whose start schedules a one-shot task, 30 seconds later, that clears
 * the GpsLocator's location and then cancels its own timer.
 */
package com.cmcc.api.fpp.scheduler;

import android.content.Context;

import com.cmcc.api.fpp.login.GpsLocator;

import java.util.Timer;
import java.util.TimerTask;

public class LoginDelayTimer {
	private static LoginDelayTimer instance = null;
	
	Timer timer = null;
	Context context = null;
	
	private LoginDelayTimer(Context context) {
		this.context = context;
	}
	
	/**
	 * The context from the first call is kept for good, and it is the one later handed to
	 * GpsLocator.
	 */
	public static LoginDelayTimer getInstance(Context context) {
		synchronized(LoginDelayTimer.class) {
			if (instance == null) {
				instance = new LoginDelayTimer(context);
			}
			return instance;
		}
	}
	
	public void start() {
		final Timer t = new Timer();
		timer = t;
		TimerTask task = new TimerTask() {
			public void run() {
				GpsLocator.getInstance(context).clearLocation();
				t.cancel();
			}
		};
		t.schedule(task, 30000);
	}
	
}

/*
 * Runs SecurityLogin.updateLocMemInBg on a Timer, first after 2 s and then every 15 s, until stop
 * is called. Runs are serialized on a static lock object. SAX and parser configuration exceptions
 * are printed, and the timer keeps running after them.
 */
package com.cmcc.api.fpp.scheduler;

import android.content.Context;

import com.cmcc.api.fpp.login.SecurityLogin;

import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class LocMemScheduler {

	private static LocMemScheduler instance = null;
	static Object lock = new Object();
	private Timer timer = null;
	private TimerTask task = null;
	private Context context = null;
	
	
	public LocMemScheduler(Context context) {
		this.context = context; 
	}
	
	public LocMemScheduler getInstance(Context context) {
		synchronized(LocMemScheduler.class) {
			if (instance == null) {
				instance = new LocMemScheduler(context);
			}
			return instance;
		}
	}
	
	/**
	 * Each call creates a new Timer and task, and stop cancels only the ones from the most recent
	 * call.
	 */
	public void start(final SecurityLogin login) {
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				try {
					synchronized(lock) {
						login.updateLocMemInBg();
					}
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
			}
		};
		// Timer.schedule with a period uses fixed-delay timing, so each run is placed 15 s after
		// the actual start of the previous run. A RuntimeException thrown by the update ends the
		// timer thread.
		timer.schedule(task, 2000/*delay*/, 15000/*Loc Mem period*/);
	}
	
	/**
	 * A cancelled Timer cannot be rescheduled, which is why start always builds a new one.
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}

/*
 * Runs SecurityLogin.updateLocationInBg on a Timer, first after 1 s and then every 5 s, until stop
 * is called. Runs are serialized on this class's own static lock, which is separate from
 * LocMemScheduler's lock, so the two background updates can overlap. SAX and parser configuration
 * exceptions are printed, and scheduling continues after them.
 */
package com.cmcc.api.fpp.scheduler;

import android.content.Context;

import com.cmcc.api.fpp.login.SecurityLogin;

import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class LocationScheduler {
	private static LocationScheduler instance = null;
	static Object lock = new Object();

	private Timer timer = null;
	private Context context = null;
	private TimerTask task = null;
	
	
	public LocationScheduler(Context context) {
		this.context = context; 
	}
	
	public LocationScheduler getInstance(Context context) {
		synchronized(LocationScheduler.class) {
			if (instance == null) {
				instance = new LocationScheduler(context);
			}
			return instance;
		}
	}
		
	/**
	 * Each call builds a fresh Timer and task, and stop cancels only the latest pair.
	 */
	public void start(final SecurityLogin login) {				
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				try {
					synchronized(lock){
						login.updateLocationInBg();
					}
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
			}
		};
		// This uses fixed-delay timing: a slow update pushes back every later run rather than
		// causing catch-up runs.
		timer.schedule(task, 1000/*delay*/, 5000/*period*/);
	}

	/**
	 * stop timers
	 */
	public void stop() {
		if(timer!=null)
			timer.cancel();
		if(task!=null){
			task.cancel();
			task = null;
		}
	}
}

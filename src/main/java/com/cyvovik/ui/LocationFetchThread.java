package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.api.fpp.bean.CmccLocation;

/**
 * 获取定位信息的线程.
 */
public final class LocationFetchThread extends Thread {
    /** The handler. */
    Handler handler;
    
    final NetSpeed speed;

    /**
     * Instantiates a new location fetch thread.
     * 
     * @param speed
     *            the net speed activity
     * @param handler
     *            the handler
     */
    public LocationFetchThread(NetSpeed speed, Handler handler) {
        this.speed = speed;
        this.handler = handler;
    }

    
    /**
     * Reads the location on this thread and reports it: what 100 when there is no fix or both
     * coordinates are zero, 200 otherwise.
     */
    public final void run() {
        Message msg = Message.obtain();
		CmccLocation cmccLoc = speed.getLocation();
		
		if (cmccLoc == null) {
			msg.what = 100;
		} else if (cmccLoc.getLongitude() == 0 && cmccLoc.getLatitude() == 0) {
			msg.what = 100;
		} else if (cmccLoc.getLongitude() == 0 && cmccLoc.getLatitude() == 0) {
			msg.what = 100;
		} else {
			msg.what = 200;
		}
		// The location is attached even for 100, so the receiver can get null here.
		msg.obj = cmccLoc;
		handler.sendMessage(msg);
    }
}

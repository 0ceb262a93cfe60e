/*
 * Binder that copies the service's historyBytes into speed as a float once, when it is
 * constructed; it does not refresh the value later.
 */
package com.cyvovik.gprspush;

import android.os.Binder;

public final class TrafficBinder extends Binder {
	public float speed;
	final TrafficService service;
	public TrafficBinder(TrafficService service) {
		super();
		this.service = service;
		speed = service.historyBytes;
	}

}

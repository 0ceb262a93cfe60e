/*
 * Runnable that keeps a reference to the service, but its run method does nothing.
 */
package com.cyvovik.gprspush;

final class EmptyTrafficRunnable implements Runnable {

	final TrafficService service;

	EmptyTrafficRunnable(TrafficService result) {
		super();
		service = result;

	}

	public final void run() {
	}
}

/*
 * Runnable that, each time it runs, starts a fresh OrderChannelThread and hands it the service and
 * the service's phoneStateHandler.
 */
package com.cyvovik.gprspush;

final class OrderChannelStarter implements Runnable {
	final TrafficService service;

	OrderChannelStarter(TrafficService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		new OrderChannelThread(this.service, this.service.phoneStateHandler).start();
	}
}

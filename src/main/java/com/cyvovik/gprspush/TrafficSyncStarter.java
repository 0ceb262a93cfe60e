/*
 * Runnable that, each time it runs, starts a fresh TrafficUploadThread and hands it the service
 * and the service's trafficHandler.
 */
package com.cyvovik.gprspush;

final class TrafficSyncStarter implements Runnable {
	final TrafficService service;

	TrafficSyncStarter(TrafficService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		new TrafficUploadThread(this.service, this.service.trafficHandler).start();
	}
}

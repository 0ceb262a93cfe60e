/*
 * Runnable that, each time it runs, starts a new AppTopUploadThread with the service and the
 * service's netHandler.
 */
package com.cyvovik.gprspush;

final class AppTopUploadStarter implements Runnable {

	final TrafficService service;

	AppTopUploadStarter(TrafficService result) {
		service = result;

	}

	public final void run() {
		new AppTopUploadThread(service, service.netHandler).start();
	}
}

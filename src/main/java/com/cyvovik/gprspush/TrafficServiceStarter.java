package com.cyvovik.gprspush;

final class TrafficServiceStarter implements Runnable {

	final TrafficService service;

	TrafficServiceStarter(TrafficService result) {
		service = result;

	}

	/**
	 * Each run starts a new upload thread that replies to netHandler.
	 */
	public final void run() {
		new AppTopUploadThread(service, service.netHandler).start();
	}
}

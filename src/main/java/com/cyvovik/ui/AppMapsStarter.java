/*
 * Runnable that starts a MapLocationFetchThread for its AppMaps, handing it the maps'
 * positionHandler and the value 4660.
 */
package com.cyvovik.ui;

final class AppMapsStarter implements Runnable {
	final AppMaps maps;

	AppMapsStarter(AppMaps appMaps) {
		this.maps = appMaps;
	}
	@Override
	public final void run() {
		new MapLocationFetchThread(maps, maps.positionHandler, 4660).start();
	}
}

/*
 * GPS location callbacks that write into their GpsLocator. Each new fix replaces the cached
 * lastLocation, disabling the provider clears it, and enabling the provider restarts listening.
 */
package com.cmcc.api.fpp.login;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * GPS位置监听器，监听GPS定位遇到的各种事件。
 * 
 */
class GpsLocationListener implements LocationListener{

	final GpsLocator owner;
	GpsLocationListener(GpsLocator owner){
		this.owner = owner;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		owner.lastLocation = location;
	}

	@Override
	public void onProviderDisabled(String provider) {
		owner.lastLocation = null;
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Stopping first resets the listening flag; without it, startListening would do nothing
		// while the flag is still true.
		owner.stopListening();
		owner.startListening();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}

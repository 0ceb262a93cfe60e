/*
 * Lazily created singleton that keeps the latest GPS fix in memory. init fetches the
 * LocationManager and then starts listening, which registers a GpsFixReceiver for fix-change
 * broadcasts and a GpsLocationListener for location updates. stopListening undoes both
 * registrations and clears the cache. getLastLocation falls back to the system's last known GPS
 * fix when the cache is empty.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

/**
 * 获取GPS位置的类，通过该类的方法可以直接获得手机目前的GPS定位结果。<br>
 * <p>以单例模式被获取。</p>
 * 
 */
public class GpsLocator {
	
    private static GpsLocator instance = null;

    /** 运行Android系统的上下文 */
	Context context = null;
	/** 上次获得的GPS定位结果 */
	Location lastLocation = null;
	
	private LocationManager locationManager = null;
	private GpsLocationListener locationListener = null;
	private IntentFilter intentFilter = null;
	private GpsFixReceiver gpsFixReceiver = null;
	
	private boolean listening = false;
	
	private GpsLocator(Context context) {
	    this.context = context;
        if (gpsFixReceiver == null) {
            gpsFixReceiver = new GpsFixReceiver(this);
        }
	}
	
    /**
     * Not synchronized; the first call's context is kept, and later calls ignore their argument.
     */
    public static GpsLocator getInstance(Context context){
        if(instance == null){
            instance = new GpsLocator(context);
        }
        return instance;
    }
	
	/**
	 * Needs locationManager from init. It runs under init's lock and also directly from
	 * GpsLocationListener.onProviderEnabled, and the listening flag stops a second registration.
	 */
	final void startListening(){
		try {
			if(!listening){
				if(intentFilter == null){
					intentFilter = new IntentFilter();
					intentFilter.addAction("android.location.GPS_FIX_CHANGE");
				}
				context.registerReceiver(gpsFixReceiver, intentFilter);
				
				if(locationListener == null){
					locationListener = new GpsLocationListener(this);
				}
				// Asks for GPS updates at a minimum interval of 1000 ms and a minimum movement of
				// 5 m.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, locationListener);
				listening = true;
			}
		} catch (Exception e) {
			// If the update request failed after the receiver was registered, that registration is
			// undone so a later start can register it again.
			if(!listening){
				try {
					context.unregisterReceiver(gpsFixReceiver);
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	public void stopListening(){
		synchronized (GpsLocator.class) {
			try {
				if(listening){
					if(locationManager != null && locationListener != null){
						locationManager.removeUpdates(locationListener);
					}
					if(intentFilter != null && gpsFixReceiver != null){
						context.unregisterReceiver(gpsFixReceiver);
					}
				}
				listening = false;
			} catch (Exception e) {
			}
			// This sits outside the try, so the cached fix is dropped on every call, even when
			// removal throws.
			lastLocation = null;
		}
	}
	
	/**
	 * 清除上次获得的GPS定位结果内存存储。
	 */
	public void clearLocation(){
		this.lastLocation = null;
	}
	
	/**
	 * 判断GPS是否可用。
	 * 
	 * @return 若GPS可用，则返回true；否则返回false。
	 */
	public boolean isGpsEnabled(){
		return locationManager != null 
				&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 获得上次定位地理信息。
	 * 
	 * @return 地理位置
	 */
	public Location getLastLocation() {
		// A cached fix is returned as is; only a null cache triggers a lookup of the provider's
		// last known fix, which is then cached.
		if(lastLocation == null && locationManager != null){
			lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		return lastLocation;
	}

	public void init() {
		synchronized (GpsLocator.class) {
			locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			if(locationManager != null){
				startListening();
			}
		}
	}

}

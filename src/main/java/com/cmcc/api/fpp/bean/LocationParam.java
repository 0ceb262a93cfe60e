/*
 * Holds the options for a locate call and is handed over through SecurityLogin.setLocationParam.
 * SecurityLogin reads useCache to decide whether it may fall back to history, and copies serviceId
 * and locType into each log entry.
 */
package com.cmcc.api.fpp.bean;

/**
 * 定位参数
 */
public class LocationParam {
	private boolean offSet = false;
	private String locType = "";
	private boolean forceUseWifi = true;
	/**
	 * Defaults to false, so unless a caller sets it, a missing GPS fix yields null.
	 */
	private boolean useCache = false;
	private String serviceId = "";

	public void setOffSet(boolean offSet) {
		this.offSet = offSet;
	}

	public String getLocType() {
		return locType;
	}

	public void setLocType(String locType) {
		this.locType = locType;
	}

	public void setForceUseWifi(boolean forceUseWifi) {
		this.forceUseWifi = forceUseWifi;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}

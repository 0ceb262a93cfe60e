/*
 * Plain holder with no ORMLite mapping, so it has no table. allValue, gprs and wifi are Strings
 * rather than numbers, so any arithmetic needs parsing first.
 */
package com.cyvovik.model;

public class FlowTopTen {

	String allValue;
	String appname;
	String gprs;
	String wifi;

	public String getAllValue() {
		return allValue;
	}

	public String getAppname() {
		return appname;
	}

	public String getGprs() {
		return gprs;
	}

	public String getWifi() {
		return wifi;
	}

	public void setAllValue(String allValue) {
		this.allValue = allValue;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setGprs(String gprs) {
		this.gprs = gprs;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

}

/*
 * Holds an app id and an app name, both starting as "", with plain getters and setters.
 */
package com.cmcc.api.fpp.bean;

public class BaseInfo {
	private String appId = "";
	private String appName = "";

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}

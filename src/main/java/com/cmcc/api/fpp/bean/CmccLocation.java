/*
 * Holds one location result. Latitude and longitude start at 0 and the detail text starts empty,
 * so a getter returns null only after a setter stored null.
 */
package com.cmcc.api.fpp.bean;

/**
 * 定位结果：经纬度和位置描述
 */
public class CmccLocation {
	private double latitude = 0;
	private double longitude = 0;
	private String detail = "";

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}

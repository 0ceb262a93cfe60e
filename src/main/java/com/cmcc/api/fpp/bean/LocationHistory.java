/*
 * Records one cached position together with the cell it was seen in. SecurityLogin.saveHistory
 * fills time, latitude, longitude and, when a GSM cell can be read, lac and cellId. It leaves sid,
 * mcc, mnc and accuracy unset, so they stay 0 or empty.
 */
package com.cmcc.api.fpp.bean;

/**
 * 定位历史：一个小区的位置缓存记录
 */
public class LocationHistory {
	/**
	 * Stays 0, like cellId, when no GSM cell location was available or reading it threw
	 * SecurityException.
	 */
	private int lac = 0;
	private int cellId = 0;
	private int sid = 0;
	private String time = "";
	private String mcc = "";
	private String mnc = "";
	private double latitude = 0;
	private double longitude = 0;
	private double accuracy = 0;

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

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

	public double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}
}

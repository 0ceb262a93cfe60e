/*
 * Holds one sample taken at a GPS fix: the position as strings, the serving cell with its signal
 * strength and the neighbour cells, the Wi-Fi scan split into separate strings for BSSIDs,
 * signals, SSIDs and encryptions, and the device, subscriber and model. Unlike the other beans, it
 * has no defaults, so strings start as null and ints as 0.
 */
package com.cmcc.api.fpp.bean;

/**
 * 定位采样：一次GPS定位时的经纬度、小区和Wifi扫描信息
 */
public class LocationSample {
	/**
	 * The four wifi strings are set one by one. Nothing here keeps them consistent with each
	 * other, so a caller must set them from the same scan.
	 */
	private String wifiBssids;
	private String wifiSignals;
	private String wifiSsids;
	private String wifiEncryptions;
	private String neighborCells;
	/**
	 * Latitude and longitude are stored as strings, unlike the double fields of CmccLocation and
	 * LocationHistory, so any number formatting is up to the caller.
	 */
	private String latitude;
	private String longitude;
	private String radioType;
	private int cellId;
	/**
	 * Stored exactly as given, with no range or unit check.
	 */
	private int cellRss;
	private int sid;
	private String deviceId;
	private String subscriberId;
	private int lac;
	private String mcc;
	private String mnc;
	private String deviceModel;
	private String timestamp;

	public void setWifiBssids(String wifiBssids) {
		this.wifiBssids = wifiBssids;
	}

	public void setWifiSignals(String wifiSignals) {
		this.wifiSignals = wifiSignals;
	}

	public void setWifiSsids(String wifiSsids) {
		this.wifiSsids = wifiSsids;
	}

	public void setWifiEncryptions(String wifiEncryptions) {
		this.wifiEncryptions = wifiEncryptions;
	}

	public void setNeighborCells(String neighborCells) {
		this.neighborCells = neighborCells;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setRadioType(String radioType) {
		this.radioType = radioType;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public void setCellRss(int cellRss) {
		this.cellRss = cellRss;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}

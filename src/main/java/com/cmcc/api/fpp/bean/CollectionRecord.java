package com.cmcc.api.fpp.bean;

import com.cmcc.api.fpp.login.LocationUtil;

import java.io.Serializable;

/**
 * Serializable collection record: one row of PLUGIN_COLLECTION_DATA_T and one UpRec of the
 * upload XML. Its field names are those of a Wi-Fi scan; LocationDbHelper.insertCellInfo shows
 * which column each one holds. Strings default to "" and ints to 0, so getters return null only
 * if a setter stored null. Apart from ssid, every setter stores its value unchanged.
 */
public class CollectionRecord implements Serializable{
	/**
	 * Keep this fixed when fields change so that earlier serialized forms still deserialize.
	 */
	private static final long serialVersionUID = -8602137446681402706L;
	private String mac = "";
	private String bssid = "";
	private String ssid = "";
	private String capabilities = "";
	private String frequency = "";
	private int level = 0;
	private int rssi = 0;
	private int channel = 0;
	private int signal = 0;
	private String timestamp = "";
	private String vendor = "";
	private String imsi = "";
	private String encryption = "";
	private String model = "";
	private String brand = "";
	private String type = "";
	private String ipAddress = "";
	private String location = "";

	public String getType() {
		return type;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setIpAddress(String ip) {
		this.ipAddress = ip;
	}

	public String getFrequency() {
		return frequency;
	}

	public int getRssi() {
		return rssi;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public String getBssid() {
		return bssid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getChannel() {
		return channel;
	}

	/**
	 * set ssid; if LocationUtil.containsChinese accepts it, ssid is set to
	 * "Invalid ssid" instead
	 */
	public void setSsid(String ssid) {
		// ssid is the only filtered field. A rejected value is replaced rather than stored, so the
		// original name is lost.
		if (LocationUtil.containsChinese(ssid)) {
			this.ssid = "Invalid ssid";
		} else {
			this.ssid = ssid;
		}
	}

	public int getSignal() {
		return signal;
	}

	public String getImsi() {
		return imsi;
	}

	/**
	 * level and rssi are separate fields. Setting one never changes the other.
	 */
	public void setLevel(int levle) {
		this.level = levle;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getSsid() {
		return ssid;
	}

	public String getEncryption() {
		return encryption;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public int getLevel() {
		return level;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getModel() {
		return model;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVendor() {
		return vendor;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getBrand() {
		return brand;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getMac() {
		return mac;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}

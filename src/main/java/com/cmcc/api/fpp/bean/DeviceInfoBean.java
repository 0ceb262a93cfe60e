/*
 * Carries one location-log entry: who asked, for which service, when, the device and subscriber
 * identifiers, whether a cached position answered, and the outcome. Every field is a String that
 * starts empty. SecurityLogin.log fills one per locate call, and LogUploader reads these entries
 * back from the log table and sends each one on its own.
 */
package com.cmcc.api.fpp.bean;

/**
 * 定位日志：一次定位请求的设备与结果信息
 */
public class DeviceInfoBean {
	private String spid = "";
	private String serviceId = "";
	private String source = "";
	private String time = "";
	private String imei = "";
	private String imsi = "";
	private String userAgent = "";
	/**
	 * SecurityLogin stores "1" when the answer came from the stored history and "0" otherwise.
	 */
	private String posCache = "";
	/**
	 * SecurityLogin writes FppConstants.RESULT_CODE_100 when a location was returned and
	 * CODE_105_STR when none was.
	 */
	private String errCode = "";
	private String locException = "";
	private String version = "";

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getPosCache() {
		return posCache;
	}

	public void setPosCache(String posCache) {
		this.posCache = posCache;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getLocException() {
		return locException;
	}

	public void setLocException(String locException) {
		this.locException = locException;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

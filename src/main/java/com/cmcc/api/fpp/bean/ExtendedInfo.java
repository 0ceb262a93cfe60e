/*
 * Adds nine string properties (host, port, path, protocol, region, carrier, country, user agent,
 * token) to the app id and name inherited from BaseInfo.
 */
package com.cmcc.api.fpp.bean;

/**
 * Every field starts as "" and every setter stores its value unchanged, so a getter returns null
 * only after a setter stored null. Port is held as a String, and no numeric check is made.
 */
public class ExtendedInfo extends BaseInfo{
	private String hostname = "";
	private String port = "";
	private String path = "";
	private String protocol = "";
	private String region = "";
	private String carrier = "";
	private String country = "";
	private String userAgent = "";
	private String token = "";

	public String getHostname() {
		return hostname;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getRegion() {
		return region;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getToken() {
		return token;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPort() {
		return port;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getCountry() {
		return country;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getPath() {
		return path;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

/*
 * Holds an IP and a port, both as Strings, through fields that the setters assign directly.
 */
package com.cyvovik.info;

public class IpInfo {
	String IP;
	String PORT;

	public String getIP() {
		return IP;
	}

	public String getPORT() {
		return PORT;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public void setPORT(String pORT) {
		PORT = pORT;
	}

}

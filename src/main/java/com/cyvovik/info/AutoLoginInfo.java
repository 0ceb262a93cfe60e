/*
 * Plain holder for an auto-login reply: an int success code, a String m and a String stoken. Its
 * toString prints all three.
 */
package com.cyvovik.info;

public class AutoLoginInfo {
	private int success;
	private String m;
	private String stoken;

	public String getM() {
		return m;
	}

	public String getStoken() {
		return stoken;
	}

	public int getSuccess() {
		return success;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setStoken(String stoken) {
		this.stoken = stoken;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "AutoLoginInfo [success=" + success + ", m=" + m + ", stoken=" + stoken + "]";
	}

}

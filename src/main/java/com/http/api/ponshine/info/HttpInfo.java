/*
 * Holds the status code and body of one HTTP exchange; the no-argument constructor leaves the code
 * at 0 and the body empty.
 */
package com.http.api.ponshine.info;

/**
 * 一次HTTP请求的结果：响应状态码与响应内容
 */
public class HttpInfo {
	private int requestCode;
	private String requestStr = "";

	public HttpInfo() {
	}

	public HttpInfo(int requestCode, String requestStr) {
		this.requestCode = requestCode;
		this.requestStr = requestStr;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getRequestStr() {
		return requestStr;
	}
}

/*
 * Common parent for the response objects read from XML. It holds the success code, error text,
 * data type, result code and token that subclasses such as Advert, FlowFeer and HomeFooter
 * inherit. Its two constants give a charset name and the root element name for parsing.
 */
package com.cyvovik.info;

import java.io.Serializable;

/**
 * xml基对象
 */
public class Base implements Serializable {
	
	public static final String UTF8 = "UTF-8";
	/**
	 * xml解析，根节点
	 */
	public static final String NODE_ROOT = "xmlMobile";
	
	private String dataType;
	private String errorMsg;
	private String resultCode;
	private String stoken;
	/**
	 * success is kept as an int while resultCode stays a String, so the two codes are compared in
	 * different ways.
	 */
	private int success;
	
	
	public String getDataType() {
		return dataType;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getStoken() {
		return stoken;
	}
	public int getSuccess() {
		return success;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setStoken(String stoken) {
		this.stoken = stoken;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	
	
	@Override
	public String toString() {
		// Fields that were never set print as the text null, for example "Base [success=0,
		// errorMsg=null, ...]".
		return "Base [success="
				+ success
				+ ", errorMsg="
				+ errorMsg
				+ ", dataType="
				+ dataType

				+ ", resultCode="
				+ resultCode
				+ ", stoken="
				+ stoken
				+ "]";
	}
	
}

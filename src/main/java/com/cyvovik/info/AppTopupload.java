/*
 * Holds the reply to a traffic upload: a success code, data type, error text and a single int
 * datas value. It stands alone rather than extending Base, although it repeats three of Base's
 * fields.
 */
package com.cyvovik.info;

import java.io.Serializable;

/**
 * 流量上报返回
 */
public class AppTopupload implements Serializable {

	/**
	 * success is an int here, while Feedback keeps its success flag as a String.
	 */
	private int success;
	private String dataType;
	private String errorMsg;
	/**
	 * datas is one int here, unlike the list-valued datas in the other response types.
	 */
	private int datas;
	
	public String getDataType() {
		return dataType;
	}
	public int getDatas() {
		return datas;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public int getSuccess() {
		return success;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setDatas(int datas) {
		this.datas = datas;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	
}

/*
 * Serializable holder for a login reply, with a data type, a success flag, an error message and a
 * login time, all kept as strings and read or written through plain accessors.
 */
package com.cyvovik.info;

import java.io.Serializable;

public class PassPort implements Serializable{
	String dataType;
	String success;
	String errorMsg;
	String loginTime;
	public String getDataType() {
		return dataType;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public String getSuccess() {
		return success;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	
	
}

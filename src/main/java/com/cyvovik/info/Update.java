/*
 * Serializable update-check reply holding a version name and number, a download address, change
 * text and a force flag. It also carries a data type, an error message and a success value kept as
 * a string.
 */
package com.cyvovik.info;

import java.io.Serializable;

public class Update implements Serializable{
	private String versionName;// 版本号
	/**
	 * versionNo reads as 0 whenever neither of its setters has been called.
	 */
	private int    versionNo = 0;   //版本序号
	private String downloadUrl;// 下载地址
	private String content;// 更新内容
	private boolean isForce;//强制升级
	private String dataType;//升级接口返回的数据类型
	private String errorMsg;//升级接口返回错误类型
	private String	success;
	public String getContent() {
		return content;
	}
	public String getDataType() {
		return dataType;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public String getSuccess() {
		return success;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public void setSuccess(String success) {
		this.success = success;
	}
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public int getVersionNo() {
		return versionNo;
	}
	public void setVersionNo(int versionNo) {
		this.versionNo = versionNo;
	}
	/**
	 * setVersionCode and setVersionNo both write versionNo, so whichever is called last decides
	 * the value.
	 */
	public void setVersionCode(int versionCode) {
		this.versionNo = versionCode;
	}
	/**
	 * isForce() and setForce follow the boolean bean pattern for the isForce field.
	 */
	public boolean isForce() {
		return isForce;
	}
	public void setForce(boolean isForce) {
		this.isForce = isForce;
	}
	
}

/*
 * Serializable reply holding a data type, an error message, an int success flag and a list of
 * RecommendInfo items from com.cyvovik.model. Unlike PassPort and Update, success here is an int,
 * so callers compare numbers rather than strings.
 */
package com.cyvovik.info;

import com.cyvovik.model.RecommendInfo;

import java.io.Serializable;
import java.util.List;

public class RecommendPackage implements Serializable{
	private String dataType;
	private String errorMsg;
	private int success;
	private List<RecommendInfo> datas;
	public String getDataType() {
		return dataType;
	}
	public List<RecommendInfo> getDatas() {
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
	public void setDatas(List<RecommendInfo> datas) {
		this.datas = datas;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	
}

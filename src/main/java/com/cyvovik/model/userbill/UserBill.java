/*
 * Wraps a bill query result: a list of BillInfos, a dataType string, an errorMsg string and an int
 * success value, all set by the constructor. The list is stored by reference, not copied. toString
 * labels its output MyClass rather than UserBill, which matters when searching logs.
 */
package com.cyvovik.model.userbill;

import java.util.List;

public class UserBill {

	private List<BillInfos> datas;

	private String dataType;

	private String errorMsg;

	private int success;

	public UserBill(List<BillInfos> datas, String dataType, String errorMsg,
			int success) {
		super();
		this.datas = datas;
		this.dataType = dataType;
		this.errorMsg = errorMsg;
		this.success = success;
	}

	public String getDataType() {
		return this.dataType;
	}

	public List<BillInfos> getDatas() {
		return this.datas;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public int getSuccess() {
		return this.success;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDatas(List<BillInfos> datas) {
		this.datas = datas;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "MyClass [datas=" + datas + ", dataType=" + dataType
				+ ", errorMsg=" + errorMsg + ", success=" + success + "]";
	}

}

/*
 * Top-level reply for the traffic zone. It wraps a list of FlowTurn entries together with a
 * success code, data type, error text and a turnversion string. It stands alone rather than
 * extending Base.
 */
package com.cyvovik.info;

import java.io.Serializable;
import java.util.List;

/**
 * 流量专区顶级对象
 */
public class FlowTurnInfo implements  Serializable{

	private int success;
	private List<FlowTurn> datas;
	private String dataType;
	private String errorMsg;
	/**
	 * Kept as a String, unlike the int version fields in HomeFooter and MapsInfo.
	 */
	private String turnversion;
	public String getDataType() {
		return dataType;
	}
	/**
	 * Returns the stored list reference itself; it is null until setDatas is called.
	 */
	public List<FlowTurn> getDatas() {
		return datas;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public int getSuccess() {
		return success;
	}
	public String getTurnversion() {
		return turnversion;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setDatas(List<FlowTurn> datas) {
		this.datas = datas;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public void setTurnversion(String turnversion) {
		this.turnversion = turnversion;
	}
	
}

/*
 * Plain holder with no ORMLite annotations, and so no table, for status strings plus a list of
 * DaliyFlow entries. Every field, success and flowlimit included, is a String, so callers convert
 * numbers themselves.
 */
package com.cyvovik.model;

import java.util.List;

public class DaliyTrafficBean {

	String dataType;
	/**
	 * Stays null until setDatas is called; nothing here creates an empty list.
	 */
	List<DaliyFlow> datas;
	String errorMsg;
	String minDate;
	String presentDate;
	String success;

	public String getDataType() {
		return dataType;
	}

	public List<DaliyFlow> getDatas() {
		return datas;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getMinDate() {
		return minDate;
	}

	public String getPresentDate() {
		return presentDate;
	}

	public String getSuccess() {
		return success;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDatas(List<DaliyFlow> datas) {
		this.datas = datas;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setMinDate(String minDate) {
		this.minDate = minDate;
	}

	public void setPresentDate(String presentDate) {
		this.presentDate = presentDate;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	/**
	 * A non-static inner class, so each DaliyFlow instance is bound to an enclosing
	 * DaliyTrafficBean instance. Its fields share names with FlowTrend, but flowlimit is a String
	 * here rather than a long.
	 */
	public class DaliyFlow {
		String flowdate;
		String flowlimit;
		String flowname;
		String id;

		public String getFlowdate() {
			return flowdate;
		}

		public String getFlowlimit() {
			return flowlimit;
		}

		public String getFlowname() {
			return flowname;
		}

		public String getId() {
			return id;
		}

		public void setFlowdate(String flowdate) {
			this.flowdate = flowdate;
		}

		public void setFlowlimit(String flowlimit) {
			this.flowlimit = flowlimit;
		}

		public void setFlowname(String flowname) {
			this.flowname = flowname;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

}

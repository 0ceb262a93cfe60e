/*
 * ORMLite row stored by both DatabaseHelper and DatabaseTraffic, each in its own database file.
 * flowdate is indexed for lookups by date.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

public class FlowTrend {

	@DatabaseField(index = true)
	String flowdate;
	@DatabaseField
	long flowlimit;
	@DatabaseField
	String flowname;
	/**
	 * No field is marked id, so ORMLite sees no primary key and id-based DAO calls such as
	 * queryForId or update cannot be used. id is an ordinary column.
	 */
	@DatabaseField
	String id;
	@DatabaseField
	long mobileNumber;

	public String getFlowdate() {
		return flowdate;
	}

	public long getFlowlimit() {
		return flowlimit;
	}

	public String getFlowname() {
		return flowname;
	}

	public String getId() {
		return id;
	}

	public long getMobileNumber() {
		return mobileNumber;
	}

	public void setFlowdate(String flowdate) {
		this.flowdate = flowdate;
	}

	public void setFlowlimit(long flowlimit) {
		this.flowlimit = flowlimit;
	}

	public void setFlowname(String flowname) {
		this.flowname = flowname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMobileNumber(long mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("flowdate=" + flowdate);
		buffer.append("id=" + id);
		buffer.append("mobileNumber=" + mobileNumber);
		buffer.append("flowname=" + flowname);
		buffer.append("flowlimit=" + flowlimit);
		return buffer.toString();
	}

}

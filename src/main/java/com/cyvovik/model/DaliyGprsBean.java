/*
 * ORMLite row keyed by uiddate, which DatabaseGprs stores next to AppGprsBean. With no declared
 * constructor, ORMLite uses the implicit no-argument one.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

public class DaliyGprsBean {

	@DatabaseField
	String appName;
	@DatabaseField
	String packageName;
	@DatabaseField
	long tmpFlow;
	@DatabaseField
	long userFlow;
	/**
	 * Only uiddate is unique. packageName has no index, so queries by package go through the whole
	 * table.
	 */
	@DatabaseField(id = true)
	String uiddate;

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getTmpFlow() {
		return tmpFlow;
	}

	public String getUiddate() {
		return uiddate;
	}

	public long getUserFlow() {
		return userFlow;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTmpFlow(long tmpFlow) {
		this.tmpFlow = tmpFlow;
	}

	public void setUiddate(String uiddate) {
		this.uiddate = uiddate;
	}

	public void setUserFlow(long userFlow) {
		this.userFlow = userFlow;
	}

	@Override
	public String toString() {
		// Produces e.g. DaliyGprsBean [Uiddate=X, packageName=P, appName=N, tmpFlow=0,
		// userFlow=0].
		return "DaliyGprsBean [Uiddate=" + uiddate + ", packageName="
				+ packageName + ", appName=" + appName + ", tmpFlow=" + tmpFlow
				+ ", userFlow=" + userFlow + "]";
	}
}

/*
 * ORMLite row holding one app's counters, stored by DatabaseGprs next to DaliyGprsBean.
 * packageName is the primary key, so two beans with the same package name refer to one row. appUID
 * is indexed for lookups by uid.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

public class AppGprsBean {
	@DatabaseField
	String appName;
	@DatabaseField(index = true)
	int appUID;
	@DatabaseField
	long flowValue;
	@DatabaseField(id = true)
	String packageName;
	@DatabaseField
	long tmpValue;
	@DatabaseField
	String updataDate;

	/**
	 * ORMLite builds rows through a no-argument constructor. It has to be written out because the
	 * other constructor suppresses the default one.
	 */
	public AppGprsBean() {
	}

	/**
	 * Sets only the key. appUID, flowValue and tmpValue stay 0, and the other strings stay null.
	 */
	public AppGprsBean(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public int getAppUID() {
		return appUID;
	}

	public long getFlowValue() {
		return flowValue;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getTmpValue() {
		return tmpValue;
	}

	public String getUpdataDate() {
		return updataDate;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUID(int appUID) {
		this.appUID = appUID;
	}

	public void setFlowValue(long flowValue) {
		this.flowValue = flowValue;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTmpValue(long tmpValue) {
		this.tmpValue = tmpValue;
	}

	public void setUpdataDate(String updataDate) {
		this.updataDate = updataDate;
	}

	@Override
	public String toString() {
		// Fields are appended with no separator between them, e.g. UID=0packageName=XappName=Y.
		StringBuffer buffer = new StringBuffer();
		buffer.append("UID=" + appUID);
		buffer.append("packageName=" + packageName);
		buffer.append("appName=" + appName);
		buffer.append("tmpValue=" + tmpValue);
		buffer.append("flowValue=" + flowValue);
		buffer.append("updataDate=" + updataDate);
		return buffer.toString();
	}

}

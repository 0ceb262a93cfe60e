/*
 * ORMLite row keyed by the string uidDate, which DatabaseTraffic stores in its own database next
 * to FlowTrend. No constructor is declared, so ORMLite uses the implicit no-argument one. Unset
 * longs read as 0 and unset strings as null.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

public class AppTrafficBean {
	
	@DatabaseField
	String appName;
	@DatabaseField
	String packageName;
	@DatabaseField
	long tmpValue;
	@DatabaseField
	long today3GValue;
	@DatabaseField
	long todayWifiValue;
	/**
	 * Primary key: two beans with the same uidDate target one row, not two.
	 */
	@DatabaseField(id=true)
	String uidDate;
	 public String getAppName() {
		return appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public long getTmpValue() {
		return tmpValue;
	}
	public long getToday3GValue() {
		return today3GValue;
	}
	public long getTodayWifiValue() {
		return todayWifiValue;
	}
	public String getUidDate() {
		return uidDate;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setTmpValue(long tmpValue) {
		this.tmpValue = tmpValue;
	}
	/**
	 * The parameter differs from the field only in the case of the G, so the assignment needs no
	 * this. qualifier.
	 */
	public void setToday3GValue(long today3gValue) {
		today3GValue = today3gValue;
	}
	public void setTodayWifiValue(long todayWifiValue) {
		this.todayWifiValue = todayWifiValue;
	}
	public void setUidDate(String uidDate) {
		this.uidDate = uidDate;
	}
	 
	@Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("uidDate="+uidDate);
        buffer.append("packageName="+packageName);
        buffer.append("appName="+appName);
        buffer.append("tmpValue="+tmpValue);
        buffer.append("todayWifiValue="+todayWifiValue);
        buffer.append("today3GValue="+today3GValue);;
		return buffer.toString();
    }

}

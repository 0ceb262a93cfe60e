/*
 * Serializable holder with no ORMLite mapping. Apart from sort and type, every field is a String.
 */
package com.cyvovik.model;

import java.io.Serializable;

public class SoleAppBean implements Serializable {

	String appid;
	String applogo;
	String appname;
	String appsize;
	String loadurl;
	String packagename;
	/**
	 * Boxed Integer, so an unset sort is null, and unboxing it, for instance in a comparison with
	 * an int, throws NullPointerException. type is a primitive and reads 0 when unset.
	 */
	Integer sort;
	int type;

	public String getAppid() {
		return appid;
	}

	public String getApplogo() {
		return applogo;
	}

	public String getAppname() {
		return appname;
	}

	public String getAppsize() {
		return appsize;
	}

	public String getLoadurl() {
		return loadurl;
	}

	public String getPackagename() {
		return packagename;
	}

	public Integer getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setApplogo(String applogo) {
		this.applogo = applogo;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setAppsize(String appsize) {
		this.appsize = appsize;
	}

	public void setLoadurl(String loadurl) {
		this.loadurl = loadurl;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setType(int type) {
		this.type = type;
	}

}

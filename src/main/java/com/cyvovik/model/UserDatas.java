/*
 * Maps one database row through ORMLite, with id as the primary key and msisdn, month and datas as
 * plain columns. datas starts as an empty string, so a new object holds no null there unless a
 * caller sets one.
 */
package com.cyvovik.model;

import com.j256.ormlite.field.DatabaseField;

public class UserDatas {
	@DatabaseField(id = true)
	String id;

	@DatabaseField
	String msisdn;

	@DatabaseField
	String month;

	@DatabaseField
	String datas = "";

	public String getDatas() {
		return datas;
	}

	public String getId() {
		return id;
	}

	public String getMonth() {
		return month;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
}

/*
 * Holds one entry of the home page "more" list. It has an id, a numeric softid, a name, a URL, an
 * image URL, a time, a type, an isown flag, an order number and a cache key. It extends Base for
 * the shared response fields, and only id is annotated for ORMLite.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

/**
 * 首页更多
 */
public class Function extends Base {

	/**
	 * The only field here annotated with DatabaseField.
	 */
	@DatabaseField
	private String id;
	
	private int softid;
	private String softname;
	private String softurl;
	private String softimgurl;
	private String softtime;
	/**
	 * softtype is a String here, whereas Advert keeps its type as an int.
	 */
	private String softtype;
	private int isown;
	/**
	 * Boxed Integer, so it is null when no order is set, and unboxing it then throws.
	 */
	private Integer ordernum;
	private String cacheKey;
	public String getCacheKey() {
		return cacheKey;
	}

	public String getId() {
		return id;
	}

	public int getIsown() {
		return isown;
	}

	public Integer getOrdernum() {
		return ordernum;
	}

	public int getSoftid() {
		return softid;
	}

	public String getSoftimgurl() {
		return softimgurl;
	}

	public String getSoftname() {
		return softname;
	}

	public String getSofttime() {
		return softtime;
	}

	public String getSofttype() {
		return softtype;
	}

	public String getSofturl() {
		return softurl;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsown(int isown) {
		this.isown = isown;
	}

	public void setOrdernum(Integer ordernum) {
		this.ordernum = ordernum;
	}

	public void setSoftid(int softid) {
		this.softid = softid;
	}

	public void setSoftimgurl(String softimgurl) {
		this.softimgurl = softimgurl;
	}

	public void setSoftname(String softname) {
		this.softname = softname;
	}

	public void setSofttime(String softtime) {
		this.softtime = softtime;
	}

	public void setSofttype(String softtype) {
		this.softtype = softtype;
	}

	public void setSofturl(String softurl) {
		this.softurl = softurl;
	}

}

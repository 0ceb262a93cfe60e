/*
 * Holds nine string fields on top of Base (id, bagsum, type, feename, flowname, flowurl, bagsname,
 * cacheKey and desc), each with a plain getter and setter.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

public class Refuel extends Base {

	@DatabaseField
	private String id;
	private String bagsum;
	private String type;
	private String feename;
	private String flowname;
	private String flowurl;
	private String bagsname;
	private String cacheKey;
	private String desc;

	public String getBagsname() {
		return bagsname;
	}

	public String getBagsum() {
		return bagsum;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public String getDesc() {
		return desc;
	}

	public String getFeename() {
		return feename;
	}

	public String getFlowname() {
		return flowname;
	}

	public String getFlowurl() {
		return flowurl;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setBagsname(String bagsname) {
		this.bagsname = bagsname;
	}

	public void setBagsum(String bagsum) {
		this.bagsum = bagsum;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFeename(String feename) {
		this.feename = feename;
	}

	public void setFlowname(String flowname) {
		this.flowname = flowname;
	}

	public void setFlowurl(String flowurl) {
		this.flowurl = flowurl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

}

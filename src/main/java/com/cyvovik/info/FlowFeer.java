/*
 * Holds one traffic tariff entry with a code, batch name, rate text, detail text, purchase URL,
 * purchase type and cache key. It extends Base, so it also carries the shared response fields.
 * Only id is annotated for ORMLite.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

/**
 * 流量资费
 */
public class FlowFeer extends Base {

	/**
	 * The only field here that ORMLite maps, since it is the only one with DatabaseField.
	 */
	@DatabaseField
	private String id;
	
	private int flowcode;// 流量ID
	private String flowname;// 流量批次
	private String standard;// 流量资费
	private String detailcontent;// 流量资费详细
	private String buyurl;// 购买URL
	/**
	 * An int with no range check; any value passed to setType is stored as given.
	 */
	private int type;// 购买类型
	private String cacheKey;
	
	public String getBuyurl() {
		return buyurl;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public String getDetailcontent() {
		return detailcontent;
	}

	public int getFlowcode() {
		return flowcode;
	}

	public String getFlowname() {
		return flowname;
	}

	public String getId() {
		return id;
	}

	public String getStandard() {
		return standard;
	}

	public int getType() {
		return type;
	}

	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setDetailcontent(String detailcontent) {
		this.detailcontent = detailcontent;
	}

	public void setFlowcode(int flowcode) {
		this.flowcode = flowcode;
	}

	public void setFlowname(String flowname) {
		this.flowname = flowname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setType(int type) {
		this.type = type;
	}

}

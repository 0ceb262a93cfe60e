/*
 * Holds one advertisement entry. It extends Base, so each instance also carries the shared
 * success, error, data type, result code and token fields. Only id carries the ORMLite
 * DatabaseField annotation. All other fields are plain properties read and written through the
 * getters and setters, which store values as given.
 */
package com.cyvovik.info;

import com.j256.ormlite.field.DatabaseField;

/**
 * 广告
 */
public class Advert extends Base {

	/**
	 * The only field here annotated with DatabaseField, so it is the only one ORMLite maps for
	 * this class.
	 */
	@DatabaseField
	private String id;
	
	private int adid;// 广告ID
	private String adname;// 广告名称
	private int adtype;// 广告类型
	private String adurl;// 广告链接
	private String adtime;// 创建时间
	private String adimgurl;// 广告连接
	private int isown;// 是否下载
	/**
	 * Boxed Integer rather than int, so the order number can be null when it is never set, and
	 * unboxing it in that state throws.
	 */
	private Integer ordernum;// 排序
    private String cacheKey;


	public int getAdid() {
		return adid;
	}



	public String getAdimgurl() {
		return adimgurl;
	}



	public String getAdname() {
		return adname;
	}



	public String getAdtime() {
		return adtime;
	}



	public int getAdtype() {
		return adtype;
	}



	public String getAdurl() {
		return adurl;
	}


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



	public void setAdid(int adid) {
		this.adid = adid;
	}



	public void setAdimgurl(String adimgurl) {
		this.adimgurl = adimgurl;
	}



	public void setAdname(String adname) {
		this.adname = adname;
	}



	public void setAdtime(String adtime) {
		this.adtime = adtime;
	}



	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}



	public void setAdurl(String adurl) {
		this.adurl = adurl;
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
}

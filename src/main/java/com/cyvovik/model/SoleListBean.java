/*
 * Serializable holder with no table mapping. codes, logourl and title are Strings, while sort is a
 * boxed Integer that stays null when never set, so comparisons must check for null before
 * unboxing.
 */
package com.cyvovik.model;

import java.io.Serializable;

public class SoleListBean implements Serializable {

	String codes;
	String logourl;
	Integer sort;
	String title;

	public String getCodes() {
		return codes;
	}

	public String getLogourl() {
		return logourl;
	}

	public Integer getSort() {
		return sort;
	}

	public String getTitle() {
		return title;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

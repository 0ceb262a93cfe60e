/*
 * Holds one product entry, filled once through a ten-argument constructor and afterwards read or
 * changed through one getter and setter per field. Money, quota, dates and time are all strings,
 * so any parsing or arithmetic falls to the caller.
 */
package com.cyvovik.info;

/**
 * The class does not implement Serializable, so Java serialization cannot write it as it stands.
 */
public class ProductsInfo {
	private String productDesc;
	private int s;
	private String productId;
	private String productContent;
	private String productMoney;
	private String remainQuota;
	private String ineffectDate;
	private String productTime;
	private String productName;
	private int o;
	/**
	 * Arguments map by position to the fields of the same names, with s second and o last, both
	 * ints. The eight String parameters share one type, so swapping two of them still compiles and
	 * quietly puts values in the wrong fields.
	 */
	public ProductsInfo(String productDesc,int s,String productId,String productContent,String productMoney,String remainQuota,String ineffectDate,String productTime,String productName,int o){
		this.productDesc =productDesc;
		this.s = s;
		this.productId = productId;
		this.productContent = productContent;
		this.productMoney = productMoney;
		this.remainQuota = remainQuota;
		this.ineffectDate = ineffectDate;
		this.productTime = productTime;
		this.productName = productName;
		this.o = o;
	}
	
	public String getIneffectDate() {
		return ineffectDate;
	}

	public int getO() {
		return o;
	}

	public String getProductContent() {
		return productContent;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductMoney() {
		return productMoney;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductTime() {
		return productTime;
	}

	public String getRemainQuota() {
		return remainQuota;
	}

	public int getS() {
		return s;
	}

	public void setIneffectDate(String ineffectDate) {
		this.ineffectDate = ineffectDate;
	}

	public void setO(int o) {
		this.o = o;
	}

	public void setProductContent(String productContent) {
		this.productContent = productContent;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductMoney(String productMoney) {
		this.productMoney = productMoney;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductTime(String productTime) {
		this.productTime = productTime;
	}

	public void setRemainQuota(String remainQuota) {
		this.remainQuota = remainQuota;
	}

	public void setS(int s) {
		this.s = s;
	}
	
}

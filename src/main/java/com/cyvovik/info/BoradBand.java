/*
 * Response object for broadband billing. On top of Base's shared fields it holds an account, the
 * current package name and a list of ProductsInfo entries.
 */
package com.cyvovik.info;

import java.util.List;

/**
 * 流量计费
 */
public class BoradBand extends Base {

	private String acct;// 账号
	private String currentMealName;// 宽带包名
	/**
	 * Stored and returned as the same list reference, with no copy; it is null until setData is
	 * called.
	 */
	private List<ProductsInfo> data;

	public String getAcct() {
		return acct;
	}

	public String getCurrentMealName() {
		return currentMealName;
	}

	public List<ProductsInfo> getData() {
		return data;
	}

	public void setAcct(String acct) {
		this.acct = acct;
	}

	public void setCurrentMealName(String currentMealName) {
		this.currentMealName = currentMealName;
	}

	public void setData(List<ProductsInfo> data) {
		this.data = data;
	}

}

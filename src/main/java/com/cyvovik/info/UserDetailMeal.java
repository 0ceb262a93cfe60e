/*
 * Serializable reply for a user's plan details, holding an int success flag, an error message, a
 * bill month, an isusim flag, an msisdn, adnum, a data type and a refresh time. It also carries
 * two lists, UserMeal entries in datas and NewsInfos items in newsinfos. Every field is read and
 * written only through plain accessors, and the list setters keep the references they are given.
 */
package com.cyvovik.info;

import java.io.Serializable;
import java.util.List;

public class UserDetailMeal implements Serializable {
	private int success;// 是否成功
	private String errorMsg;// 错误信息
	private String billMonth; // 账期
	private int isusim;//USIM是否缴费标志位，0：否；1：是
	private String msisdn;
	private int adnum;
	private List<NewsInfos> newsinfos;//资讯条目
	private String dataType; // 数据类型
	private String refreshTime;
	/**
	 * Each UserMeal in datas carries its own list of Flow items, so the plan details nest two
	 * levels deep.
	 */
	private List<UserMeal> datas;

	public int getAdnum() {
		return adnum;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public String getDataType() {
		return dataType;
	}

	public List<UserMeal> getDatas() {
		return datas;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getIsusim() {
		return isusim;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public List<NewsInfos> getNewsinfos() {
		return newsinfos;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public int getSuccess() {
		return success;
	}

	public void setAdnum(int adnum) {
		this.adnum = adnum;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDatas(List<UserMeal> datas) {
		this.datas = datas;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setIsusim(int isusim) {
		this.isusim = isusim;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setNewsinfos(List<NewsInfos> newsinfos) {
		this.newsinfos = newsinfos;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

}

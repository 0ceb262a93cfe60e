/*
 * Holds a banner response: dataType, success and errorMsg as strings plus a list of Banner
 * entries, each with an app id, title, image URL and order value, all read and written through
 * plain getters and setters.
 */
package com.cyvovik.app;

import java.util.List;

public class AppBannerBean {

	String dataType;

	String success;
	
	String errorMsg;
	
	List<Banner> datas;
	
	/**
	 * A non-static inner class, so each Banner needs an enclosing AppBannerBean instance to be
	 * created.
	 */
	class Banner{
		
		String app_id;
		
		String app_title;
		
		String imgurl;
		
		String orders;

		public String getApp_id() {
			return app_id;
		}

		public String getApp_title() {
			return app_title;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getOrders() {
			return orders;
		}

		public void setApp_id(String app_id) {
			this.app_id = app_id;
		}

		public void setApp_title(String app_title) {
			this.app_title = app_title;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public void setOrders(String orders) {
			this.orders = orders;
		}
		
		
	}

	public String getDataType() {
		return dataType;
	}

	public List<Banner> getDatas() {
		return datas;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getSuccess() {
		return success;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDatas(List<Banner> datas) {
		this.datas = datas;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	
	
}

/*
 * Plain data holder for a paged list of apps. AppBean carries a data type, a success flag, an
 * error message, a next-page value and a size, all kept as Strings, plus a list of App records.
 * Each App can hold a Logo. Every value is set and read through plain accessors, with no checks or
 * conversion.
 */
package com.cyvovik.app;

import java.util.List;

public class AppBean {
	String dataType;
	List<App> datas;
	String next_page;
	String success;
	String errorMsg;
	/**
	 * Count kept as text; nothing here keeps it in step with the size of datas.
	 */
	String datasSize;
	
	public String getDataType() {
		return dataType;
	}
	public List<App> getDatas() {
		return datas;
	}
	public String getDatasSize() {
		return datasSize;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getNext_page() {
		return next_page;
	}
	public String getSuccess() {
		return success;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setDatas(List<App> datas) {
		this.datas = datas;
	}
	public void setDatasSize(String datasSize) {
		this.datasSize = datasSize;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	/**
	 * Inner non-static class, so creating an App in code needs an enclosing AppBean instance, as
	 * in bean.new App().
	 */
	public class App{
		String app_downs;
		String app_title;
		String app_id;
		String app_version;
		String appsize;
		Logo logodatas;
		String packagename;
		public String getApp_downs() {
			return app_downs;
		}
		public String getApp_title() {
			return app_title;
		}
		public String getApp_id() {
			return app_id;
		}
		public String getApp_version() {
			return app_version;
		}
		public String getAppsize() {
			return appsize;
		}
		public Logo getLogodatas() {
			return logodatas;
		}
		public String getPackagename() {
			return packagename;
		}
		public void setApp_downs(String app_downs) {
			this.app_downs = app_downs;
		}
		public void setApp_id(String app_id) {
			this.app_id = app_id;
		}
		public void setApp_title(String app_title) {
			this.app_title = app_title;
		}
		public void setApp_version(String app_version) {
			this.app_version = app_version;
		}
		public void setAppsize(String appsize) {
			this.appsize = appsize;
		}
		public void setLogodatas(Logo logodatas) {
			this.logodatas = logodatas;
		}
		public void setPackagename(String packagename) {
			this.packagename = packagename;
		}
		/**
		 * Of the four logo sizes only logo65 has accessors; the other three fields are reachable
		 * only from code in this package.
		 */
		class Logo{
			String logo50;
			String logo30;
			String logo34;
			String logo65;
			public String getLogo65() {
				return logo65;
			}
			public void setLogo65(String logo65) {
				this.logo65 = logo65;
			}
		}
	}
}

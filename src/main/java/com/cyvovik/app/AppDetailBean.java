/*
 * Holds one detail response: an error message, data type, success flag, a list of AppDetail
 * records and a download id, each exposed through plain getters and setters. Each AppDetail
 * carries an app's listing fields plus intro, version, update time, a Logo holding four sizes and
 * an Img holding two content images.
 */
package com.cyvovik.app;

import java.util.List;

public class AppDetailBean {

	String errorMsg;
	String dataType;
	String success;
	/**
	 * Null until set. getDatas returns this list itself, so changes made through it show up here.
	 */
	List<AppDetail> datas;
	long downloadID;

	@SuppressWarnings("unused")
	class AppDetail {
		String app_downs;
		String app_id;
		String app_title;
		String app_size;
		String app_type;
		String app_url;
		Logo logoDatas;
		String packagename;

		String app_intro;
		String app_version;
		String app_update_time;

		Img contentImgDatas;

		/**
		 * Of the four logo sizes, only logo65 has accessors; the others are package-visible
		 * fields.
		 */
		class Logo {

			String logo65;
			String logo50;
			String logo34;
			String logo30;

			public String getLogo65() {
				return logo65;
			}

			public void setLogo65(String logo65) {
				this.logo65 = logo65;
			}
		}

		class Img {
			String img_no1;
			String img_no2;

			public String getImg_no1() {
				return img_no1;
			}

			public void setImg_no1(String img_no1) {
				this.img_no1 = img_no1;
			}

			public String getImg_no2() {
				return img_no2;
			}

			public void setImg_no2(String img_no2) {
				this.img_no2 = img_no2;
			}
		}

		public String getApp_intro() {
			return app_intro;
		}

		public void setApp_intro(String app_intro) {
			this.app_intro = app_intro;
		}

		public String getApp_version() {
			return app_version;
		}

		public void setApp_version(String app_version) {
			this.app_version = app_version;
		}

		public String getApp_update_time() {
			return app_update_time;
		}

		public void setApp_update_time(String app_update_time) {
			this.app_update_time = app_update_time;
		}

		public Img getContentImgDatas() {
			return contentImgDatas;
		}

		public void setContentImgDatas(Img contentImgDatas) {
			this.contentImgDatas = contentImgDatas;
		}

		public String getPackagename() {
			return packagename;
		}

		public void setPackagename(String packagename) {
			this.packagename = packagename;
		}

		public String getApp_downs() {
			return app_downs;
		}

		public void setApp_downs(String app_downs) {
			this.app_downs = app_downs;
		}

		public String getApp_id() {
			return app_id;
		}

		public void setApp_id(String app_id) {
			this.app_id = app_id;
		}

		public String getApp_title() {
			return app_title;
		}

		public void setApp_title(String app_title) {
			this.app_title = app_title;
		}

		public String getApp_size() {
			return app_size;
		}

		public void setApp_size(String app_size) {
			this.app_size = app_size;
		}

		public String getApp_type() {
			return app_type;
		}

		public void setApp_type(String app_type) {
			this.app_type = app_type;
		}

		public String getApp_url() {
			return app_url;
		}

		public void setApp_url(String app_url) {
			this.app_url = app_url;
		}

		public Logo getLogoDatas() {
			return logoDatas;
		}

		public void setLogoDatas(Logo logoDatas) {
			this.logoDatas = logoDatas;
		}

		/**
		 * Reads and writes the same logoDatas field as getLogoDatas and setLogoDatas, so either
		 * spelling gives the same Logo.
		 */
		public Logo getLogodatas() {
			return logoDatas;
		}

		public void setLogodatas(Logo logodatas) {
			this.logoDatas = logodatas;
		}

	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<AppDetail> getDatas() {
		return datas;
	}

	public void setDatas(List<AppDetail> datas) {
		this.datas = datas;
	}

	/**
	 * A plain field with no link to any AppDetail. It holds whatever setDownloadID last stored,
	 * and 0 before that.
	 */
	public long getDownloadID() {
		return downloadID;
	}

	public void setDownloadID(long downloadID) {
		this.downloadID = downloadID;
	}

}

package com.cyvovik.contact;

/**
 * 云端通讯录还原应答：data 为备份时上传的通讯录 JSON 串
 */
public class ContactDatas {
	private String data;

	public String getData() {
		return data;
	}
}

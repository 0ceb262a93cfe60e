/*
 * Mutable bean for one local contact, filled through setters; the id can be set but has no getter
 * here.
 */
package com.cyvovik.contact;

import java.util.HashMap;
import java.util.List;

/**
 * 本地联系人：原始联系人 id、姓名及号码列表（每个号码为含 phone、type 的 map）
 */
public class ContactInfo {
	private String contact_id;
	private String diaplay_name;
	private List<HashMap<String, String>> number_list;

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getDiaplay_name() {
		return diaplay_name;
	}

	public void setDiaplay_name(String diaplay_name) {
		this.diaplay_name = diaplay_name;
	}

	public List<HashMap<String, String>> getNumber_list() {
		return number_list;
	}

	/**
	 * The list is stored by reference, so changes the caller makes to it afterwards show through
	 * getNumber_list.
	 */
	public void setNumber_list(List<HashMap<String, String>> number_list) {
		this.number_list = number_list;
	}
}

/*
 * Shape of the cloud address book reply, with one Datas per contact and one Phonelist per number;
 * fields have only getters, so values are filled in from outside.
 */
package com.cyvovik.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端通讯录：{"datas":[{"displayName":..., "phoneList":[{"phone":..., "type":...}]}]}
 */
public class PhoneInfo {
	/**
	 * Lists start empty rather than null, so callers can iterate them when nothing overwrites
	 * them.
	 */
	private List<Datas> datas = new ArrayList<Datas>();

	public List<Datas> getDatas() {
		return datas;
	}

	public static class Datas {
		private String displayName;
		private List<Phonelist> phoneList = new ArrayList<Phonelist>();

		/**
		 * Returns displayName despite the getter's spelling.
		 */
		public String getDiaplayName() {
			return displayName;
		}

		public List<Phonelist> getPhoneList() {
			return phoneList;
		}
	}

	public static class Phonelist {
		private String phone;
		private String type;

		public String getPhone() {
			return phone;
		}

		public String getType() {
			return type;
		}
	}
}

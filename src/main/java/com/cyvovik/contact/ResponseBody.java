package com.cyvovik.contact;

/**
 * 云端通讯录条数应答：success 为 1 时 sum 为云端联系人数
 */
public class ResponseBody {
	private int success;
	private int sum;

	public int getSuccess() {
		return success;
	}

	public int getSum() {
		return sum;
	}
}

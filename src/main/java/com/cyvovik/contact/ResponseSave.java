/*
 * Holds the backup reply code read through getResultType; it is 0 until a value is filled in.
 */
package com.cyvovik.contact;

/**
 * 通讯录备份应答：resultType 为 1 表示备份成功
 */
public class ResponseSave {
	private int resultType;

	public int getResultType() {
		return resultType;
	}
}

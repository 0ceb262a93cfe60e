/*
 * Reads contact details for a list of ids off the UI thread and posts them to a handler as message
 * code 3.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.contact.ContactInfo;

import java.util.List;

/**
 * 联系人加载数据操作
 */
final class ContactLoadThread extends Thread {
	final ContactFunctionAcitvity activity;
	private Handler handler;
	private List<String> list;
	public ContactLoadThread(ContactFunctionAcitvity acitvity,List<String> list,Handler handler) {
		super();
		activity = acitvity;
		this.handler=handler;
		this.list=list;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		// The list may be null or empty; both ContactRestoreHandler and ContactUploadHandler test
		// for that when they handle code 3.
		List<ContactInfo> clist=activity.readContactsById(list);
		msg.what = 3;
		msg.obj=clist;
		handler.sendMessage(msg);
	}
}

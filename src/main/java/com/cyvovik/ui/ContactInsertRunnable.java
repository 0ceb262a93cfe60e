/*
 * Inserts a given list of contact entries into the device's contacts through the activity and
 * reports the number inserted to a handler as message code 1.
 */
package com.cyvovik.ui;

import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.List;

/**
 * 联系人同步到本地操作
 */
public final class ContactInsertRunnable implements Runnable {
	final ContactFunctionAcitvity activity;
	private Handler handler;
	private List<String> list;

	public ContactInsertRunnable(ContactFunctionAcitvity acitvity,List instertList,Handler handler) {
		activity = acitvity;
		this.list=instertList;
		this.handler=handler;
	}

	@Override
	public final void run() {
		try {
			// importContacts runs on whatever thread calls run(); ContactRestoreHandler always
			// starts this runnable on a new Thread.
			int result=activity.importContacts(list);
			Message msg = new Message();
			msg.what = 1;
			// The count is boxed into an Integer, and the receiver reads it back as one.
			msg.obj=result;
			handler.sendMessage(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
			// Both failure kinds still send code 1, with 0 as the count, so a receiver checking
			// for a positive count treats them as a failed insert.
			handler.obtainMessage(1, 0).sendToTarget();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			handler.obtainMessage(1, 0).sendToTarget();
		}
	}
}

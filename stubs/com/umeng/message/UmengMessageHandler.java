/*
 * Stand-in for the umeng push SDK's UmengMessageHandler: the handler the SDK calls with each push.
 * The base handling is left to subclasses (the app's CustomMessageHandler); here it does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	/** A custom (data) message. */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** A notification message. */
	public void dealWithNotificationMessage(Context context, UMessage msg) {
	}
}

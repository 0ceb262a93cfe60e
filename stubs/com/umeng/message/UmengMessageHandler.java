/*
 * Stand-in for the umeng push SDK's UmengMessageHandler: the handler the SDK calls with each push.
 * A custom message is left to subclasses (the app's CustomMessageHandler); a notification message is
 * posted as a notification with its title and text.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	/** A custom (data) message. */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** A notification message: shown under the message id's hash, with the app's icon. */
	@SuppressWarnings("deprecation")
	public void dealWithNotificationMessage(Context context, UMessage msg) {
		Notification notification = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(String.valueOf(msg.msg_id).hashCode(), notification);
	}
}

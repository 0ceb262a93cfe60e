/*
 * Receives Umeng custom push messages and stores each one as an unread MessageCenterBean in the
 * message database, keyed by the push message id. Its fields come from the message extras. A
 * stored type of 4 or 5 shows a push notification, and type 5 also sets the "update" preference.
 * Any exception while storing is printed and swallowed, and the message is still handed to the
 * superclass handler afterwards.
 */
package com.cyvovik.gprspush;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.PrefsHelper;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map.Entry;
import java.util.Set;

final class CustomMessageHandler extends UmengMessageHandler {
	final AppContext appContext;

	CustomMessageHandler(final AppContext appContext) {
		super();
		this.appContext = appContext;
	}

	@Override
	public final void dealWithCustomMessage(final Context context,
			final UMessage msg) {
		try {
			Dao<MessageCenterBean, Integer> messageDao = appContext
					.getMessageDatabaseHelper().getMessageCenterBeanDao();
			MessageCenterBean bean = new MessageCenterBean();
			bean.setId(msg.msg_id);
			String daytime = DateUtils.getTodayDate();
			// Inserts dashes after the fourth and sixth characters, so a value shaped like
			// YYYYMMDD becomes YYYY-MM-DD; a value shorter than six characters throws, which the
			// catch below swallows before anything is saved.
			bean.setDaytime(new StringBuilder(String.valueOf(daytime.substring(
					0, 4))).append("-").append(daytime.substring(4, 6))
					.append("-").append(daytime.substring(6)).toString());
			bean.setReadstate(0);
			bean.setMsisdn(appContext.getUserMobile());
			Set<Entry<String, String>> kvs = msg.extra.entrySet();
			// Every extra key/value pair is copied into the bean through setMessageBeanField, so
			// the type tested below comes from the extras rather than from the message itself.
			for (Entry<String, String> kv : kvs) {
				AppContext.setMessageBeanField(kv.getKey(), kv.getValue(), bean);
			}
			// createOrUpdate means a repeated message id overwrites the earlier row instead of
			// adding a second one.
			messageDao.createOrUpdate(bean);
			if (bean.getType() == 4) {
				AppContext.showPushNotification(appContext, bean, 4);
			} else if (bean.getType() == 5) {
				PrefsHelper.putBoolean(appContext.applicationContext, "update",
						true);
				AppContext.showPushNotification(appContext, bean, 5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try block, so the superclass sees the message even when storing or
		// notifying failed.
		super.dealWithCustomMessage(appContext.applicationContext, msg);
	}

	@Override
	public final void dealWithNotificationMessage(final Context context,
			final UMessage msg) {
		super.dealWithNotificationMessage(context, msg);
	}
}

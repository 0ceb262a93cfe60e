/*
 * Sends two custom pushes through the push SDK's message handler. It checks the stored message
 * row, the notification posted under id 3, and the intent that notification opens. Both pushes
 * share notification id 3, so the second replaces the first, and its intent has to carry the
 * second message id. Deleting that row before the page opens must leave the detail page on its
 * header with no URL loaded.
 */
package com.cyvovik.gprspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.ui.PushDetailActivity;
import com.j256.ormlite.dao.Dao;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** The umeng path: the handler AppContext gives the push SDK stores a custom push and notifies it. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageHandlerTest {

	@Test
	public void customPushIsStoredForTheUserAndOpensThePushDetail() throws Exception {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The msisdn saved on the message row is taken from this value.
		app.setUserMobile("13800000005");
		UMessage msg = new UMessage();
		msg.msg_id = "u100";
		msg.extra.put("title", "流量包优惠");
		// The type arrives as the string "4" and is stored as the int 4.
		msg.extra.put("type", "4");
		msg.extra.put("detail", "http://example.com/news/100");

		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);

		MessageCenterBean row = MessageDatabaseHelper.getMessageDatabaseHelper(app).getMessageCenterBeanDao()
				.queryForEq("id", "u100").get(0);
		assertEquals("流量包优惠", row.getTitle());
		assertEquals(4, row.getType());
		assertEquals("13800000005", row.getMsisdn());
		// A newly stored message starts with readstate 0.
		assertEquals(0, row.getReadstate());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals("流量包优惠", notification.tickerText);
		// The shadow of the PendingIntent exposes the intent it wraps.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PushDetailActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("u100", opens.getStringExtra("msgid"));

		// a second push: its notification opens its own message
		UMessage next = new UMessage();
		next.msg_id = "u101";
		next.extra.put("title", "话费提醒");
		next.extra.put("type", "4");
		next.extra.put("detail", "http://example.com/news/101");
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, next);
		// Reads notification 3 again. It now belongs to the second push, and its intent must carry
		// u101 rather than the u100 of the first.
		opens = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(3).contentIntent).getSavedIntent();
		assertEquals("u101", opens.getStringExtra("msgid"));

		// the user deletes that message before tapping the notification: the page opens empty
		Dao<MessageCenterBean, Integer> dao = MessageDatabaseHelper.getMessageDatabaseHelper(app).getMessageCenterBeanDao();
		// The DAO deletes a whole collection, here the one matching row.
		dao.delete(dao.queryForEq("id", "u101"));
		PushDetailActivity detail = Robolectric.buildActivity(PushDetailActivity.class, opens).setup().get();
		assertEquals("消息详情", ((TextView) detail.findViewById(R.id.tv_show_head)).getText().toString());
		// With the row gone, the page loads no URL into the WebView.
		assertNull(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}

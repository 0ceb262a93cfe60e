/*
 * Each test sets a threshold preference, starts MessengerService with start(), and triggers a
 * check. A check is triggered either by sending a message through its binder or by posting one of
 * its tasks onto its static handlers. The test then idles the main looper and reads the stored
 * message rows and the posted notification ids. setUp starts the server, logs in, clears earlier
 * rows and caches the plan. tearDown destroys whichever service was started last and stops the
 * server. Threshold changes write straight to preferences between checks, so they reach the
 * service without a restart.
 */
package com.cyvovik.gprspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

/**
 * The alert rules of MessengerService: each fires once (notification and message-centre row) when
 * the cached plan passes the user's limit, and stays quiet below it. The plan: 1 GB nationwide flow,
 * 921.6 MB used, 60 MB today, balance 3.5 yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {
	private Application app;
	private AppServer server;
	/**
	 * Holds the most recently started service so tearDown can destroy it.
	 */
	private ServiceController<MessengerService> controller;

	@Before
	public void setUp() throws Exception {
		server = TrafficTestSupport.server();
		app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.login(app);
		TrafficTestSupport.clearRows(app);
		// Amounts are in KB: 1048576 is 1 GB, 943718 / 1024 ≈ 921.6 MB used, and 61440 / 1024 = 60
		// MB today.
		TrafficTestSupport.cachePlan(app, 3.5, 1048576, 943718, 61440);
	}

	@After
	public void tearDown() {
		// Null when a test never calls start().
		if (controller != null) {
			controller.destroy();
		}
		server.stop();
	}

	/** Binds the service as the settings screens do and lets its posted tasks run. */
	private MessengerService start() {
		controller = Robolectric.buildService(MessengerService.class).create();
		idle();
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<MessageCenterBean> messages() throws Exception {
		return MessageDatabaseHelper.getMessageDatabaseHelper(app).getMessageCenterBeanDao().queryForAll();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void dailyLimitAlertsOnceAboveAndNotBelow() throws Exception {
		// 60 MB today is under the 100 MB limit, so starting raises no alert.
		PrefsHelper.putString(app, "day_use_limit", "100");
		MessengerService service = start();
		assertEquals(0, messages().size());
		assertNull(shadowOf(notifications()).getNotification(2));

		// The settings screen lowers the limit and asks for a check (what 1).
		PrefsHelper.putString(app, "day_use_limit", "50");
		Messenger messenger = new Messenger(service.onBind(new Intent(app, MessengerService.class)));
		// Message what 1 asks for the daily check. Today's 60 MB exceeds the new 50 MB limit, so
		// this send adds one row.
		messenger.send(Message.obtain(null, 1));
		idle();
		// The repeat adds nothing, because the first alert stored today's date under
		// day_use_limit_date, as the last assertion confirms.
		messenger.send(Message.obtain(null, 1));
		idle();
		List<MessageCenterBean> rows = messages();
		assertEquals(1, rows.size());
		assertEquals("当日已用流量60.0M", rows.get(0).getTitle());
		assertEquals(TrafficTestSupport.MSISDN, rows.get(0).getMsisdn());
		assertNotNull(shadowOf(notifications()).getNotification(2));
		assertEquals(DateUtils.getTodayDate(), PrefsHelper.getString(app, "day_use_limit_date", ""));
	}

	@Test
	public void monthLimitAlertsOnceAboveAndNotBelow() throws Exception {
		// 921.6 MB used is under 1000, so this first start stays quiet.
		PrefsHelper.putString(app, "month_use_limit", "1000");
		start();
		assertEquals(0, messages().size());
		// Destroys the first instance before start() replaces the controller, which tearDown would
		// otherwise never destroy.
		controller.destroy();

		PrefsHelper.putString(app, "month_use_limit", "800");
		start();
		// Runs the check at once instead of waiting for its schedule.
		MessengerService.pollHandler.post(controller.get().syncTask);
		idle();
		List<MessageCenterBean> rows = messages();
		assertEquals(1, rows.size());
		assertEquals("当月已用流量921.6M", rows.get(0).getTitle());
		assertNotNull(shadowOf(notifications()).getNotification(1));
		// The alert turns the month-limit notification off, which keeps it to a single firing.
		assertFalse(((AppContext) app).isFlowMonthLimitNotifyEnabled());
	}

	@Test
	public void percentAlertsOnceAboveAndNotBelow() throws Exception {
		// 943718 / 1048576 ≈ 90% used, which is under 95%, so no alert.
		PrefsHelper.putString(app, "month_use_percent", "95");
		start();
		assertEquals(0, messages().size());
		controller.destroy();

		PrefsHelper.putString(app, "month_use_percent", "80");
		start();
		MessengerService.syncHandler.post(controller.get().pollTask);
		idle();
		List<MessageCenterBean> rows = messages();
		assertEquals(1, rows.size());
		// With the 80% setting, 90% used passes the limit, and the title shows the 100 - 80 =
		// 20.0% share.
		assertEquals("国内通用流量不足20.0%", rows.get(0).getTitle());
		assertNotNull(shadowOf(notifications()).getNotification(10));
	}

	@Test
	public void balanceAlertsBelowTheThresholdOnly() throws Exception {
		// The cached balance of 3.5 is not below 3, so message what 24 stores nothing.
		PrefsHelper.putString(app, "balance_alert_value", "3");
		MessengerService service = start();
		Messenger messenger = new Messenger(service.onBind(new Intent(app, MessengerService.class)));
		messenger.send(Message.obtain(null, 24));
		idle();
		assertEquals(0, messages().size());

		// 3.5 is below 5, so the next check alerts.
		PrefsHelper.putString(app, "balance_alert_value", "5");
		messenger.send(Message.obtain(null, 24));
		idle();
		List<MessageCenterBean> rows = messages();
		assertEquals(1, rows.size());
		assertEquals("话费不足5元", rows.get(0).getTitle());
		assertNotNull(shadowOf(notifications()).getNotification(3));

		// Turned off in the balance screen: no further alert.
		PrefsHelper.putBoolean(app, "balance_notify", false);
		messenger.send(Message.obtain(null, 24));
		idle();
		assertEquals(1, messages().size());
	}

	@Test
	public void weeklyAndMonthDayRemindersOnlyOnTheirDay() throws Exception {
		Calendar other = Calendar.getInstance();
		other.add(Calendar.DAY_OF_MONTH, 1);
		PrefsHelper.putString(app, "alertreminddaycycle", DateUtils.getChineseWeekday(other.getTime()));
		// day % 28 + 1 never equals day for days 1 to 31, for example 5 gives 6 and 31 gives 4.
		// This guarantees a month day other than today.
		PrefsHelper.putString(app, "alertremindmonthcycle", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1));
		MessengerService service = start();
		// PeriodicCheckTask posts these at 17:00 on the weekday and 09:00 on the month day.
		MessengerService.alarmHandler.post(service.logTask);
		MessengerService.retryHandler.post(service.retryTask);
		idle();
		assertEquals(0, messages().size());

		PrefsHelper.putString(app, "alertreminddaycycle", DateUtils.getChineseWeekday(new Date()));
		PrefsHelper.putString(app, "alertremindmonthcycle", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
		MessengerService.alarmHandler.post(service.logTask);
		MessengerService.retryHandler.post(service.retryTask);
		idle();
		List<MessageCenterBean> rows = messages();
		// One row from the weekday reminder and one from the month-day reminder.
		assertEquals(2, rows.size());
		assertNotNull(shadowOf(notifications()).getNotification(11));
	}

	@Test
	public void showsThePlanInTheFlowNotification() {
		((AppContext) app).parseUserDetailMeal("{\"dataType\":\"userMeal\",\"success\":1,\"adnum\":35,\"datas\":[{\"balance\":3.5,"
				+ "\"flowinfos\":[{\"flowtype\":1,\"flowtotal\":1048576,\"flowuse\":943718},"
				+ "{\"flowtype\":2,\"flowtotal\":2097152,\"flowuse\":0}]}]}", TrafficTestSupport.MSISDN, DatabaseHelper.getDatabaseHelper(app));
		// Set before start() so the notification shows two unread messages.
		MessengerService.unreadCount = 2;
		start();
		// Inflates the notification's RemoteViews into a throwaway parent so its texts can be
		// read.
		View shown = shadowOf(notifications()).getNotification(66).contentView.apply(app, new FrameLayout(app));
		// all-time and idle-time flow left (MB), days served, balance, unread messages
		assertEquals("102.4", text(shown, R.id.main_notify_label));
		assertEquals("2048.0", text(shown, R.id.main_notify_inter_label));
		assertEquals("移动流量管家已服务35", text(shown, R.id.main_notify_text));
		assertEquals("3.5", text(shown, R.id.phone_money));
		assertEquals("2", text(shown, R.id.message_pink_text));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}

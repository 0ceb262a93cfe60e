package com.cyvovik.gprspush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.app.Service;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.ui.MessageCenterActivity;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.sql.SQLException;
import java.util.List;
import java.util.Timer;

/**
 * Bound service reached through its Messenger. On creation it posts alert tasks to static handlers
 * and starts a check that runs once a minute.
 */
@SuppressLint("NewApi")
public class MessengerService extends Service {
	private static final String TAG = "GprsPush."
			+ MessengerService.class.getSimpleName();
	/**
	 * Static so the task classes and static helpers can reach them. Set in onCreate.
	 */
	static Context context;
	static AppContext appContext;
	/**
	 * Built when the class loads, so each handler uses the looper of the thread that loaded the
	 * class.
	 */
	static Handler idleHandler = new Handler(), cacheHandler = new Handler(),
			syncHandler = new Handler(), pollHandler = new Handler(),
			logHandler = new Handler(), retryHandler = new Handler(),
			alarmHandler = new Handler();
	/**
	 * Holds the last count computed by saveMessage.
	 */
	public static int unreadCount = 0;
	private Timer timer;
	private PeriodicCheckTask timerTask;
	private int versionCode = 0;
	DatabaseHelper databaseHelper = null;
	private MessageDatabaseHelper messageDatabaseHelper = null;
	public final Messenger messenger = new Messenger(new ServiceMessageHandler(
			this));

	/**
	 * Counts rows for this number whose readstate is '0'. Returns 0 when there are no rows or SQL
	 * fails. A null msisdn is bound as the text "null".
	 */
	final int countUnreadMessages(String msisdn) {
		int size = 0;
		StringBuilder sb = new StringBuilder();
		sb.append(
				"select id,daytime,type,title,detail,msisdn,readstate from messageCenterBean where ")
				.append(" msisdn=?").append(" and ").append(
						"readstate" + "='0' ");
		try {
			// If the cached helper's database is closed, drop it so getMessageDatabase opens a new
			// one.
			if (!getMessageDatabase().isOpen()) {
				messageDatabaseHelper = null;
			}
			GenericRawResults<String[]> result = getMessageDatabase()
					.getMessageCenterBeanDao().queryRaw(sb.toString(),
							String.valueOf(msisdn));
			if (result != null) {
				List<String[]> modles = result.getResults();
				if (modles != null && modles.size() > 0) {
					size = modles.size();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Creates the helper on first use and caches it on the service.
	 */
	static DatabaseHelper getDatabaseHelper(MessengerService service) {
		if (service.databaseHelper == null) {
			service.databaseHelper = DatabaseHelper
					.getDatabaseHelper(service.getApplicationContext());
		}
		return service.databaseHelper;
	}

	/**
	 * Inserts the bean or replaces the row with its id, then recounts unread messages for its
	 * number. unreadCount is always updated. Listeners are told only when the count is not zero.
	 */
	static void saveMessage(MessengerService service, MessageCenterBean bean) {
		try {
			service.getMessageDatabase().getMessageCenterBeanDao()
					.createOrUpdate(bean);
			int count = service.countUnreadMessages(bean.getMsisdn());
			unreadCount = count;
			if (count != 0) {
				try {
					AppContext.sendUnreadMessageBroadcast(appContext, count);
					AppContext.sendRefreshMessageBroadcast(appContext, count);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts notification 3. Tapping it opens the message center with orderType "2" and the bean,
	 * and auto-cancel then removes it.
	 */
	static void showBalanceAlertNotification(MessengerService service,
			String balance, MessageCenterBean bean) {
		NotificationManager manager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,
				"话费不足告警", System.currentTimeMillis());
		RemoteViews views = new RemoteViews(service.getPackageName(),
				R.layout.default_notify);
		views.setTextViewText(R.id.default_notify_text, "您的剩余话费为" + balance
				+ "元,设置的告警值:" + appContext.getBalanceAlertValue() + "元");
		notification.contentView = views;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setClass(service, MessageCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderType", "2");
		bundle.putSerializable("setBean", bean);
		intent.putExtras(bundle);
		notification.contentIntent = PendingIntent.getActivity(service, 3,
				intent, 3);
		manager.notify(3, notification);
	}

	/**
	 * Removes every notification id this service uses.
	 */
	static void cancelNotifications(MessengerService service) {
		NotificationManager manager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(3);
		manager.cancel(250);
		manager.cancel(1);
		manager.cancel(10);
		manager.cancel(2);
		manager.cancel(11);
		manager.cancel(11);
		manager.cancel(12);
	}

	/**
	 * Opens the helper again after countUnreadMessages or onDestroy has reset it to null.
	 */
	final MessageDatabaseHelper getMessageDatabase() {
		if (messageDatabaseHelper == null) {
			messageDatabaseHelper = MessageDatabaseHelper
					.getMessageDatabaseHelper(getApplicationContext());
		}
		return messageDatabaseHelper;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		// The application object must be an AppContext, or this cast throws.
		appContext = (AppContext) getApplicationContext();
		/* 为当前进程设置context */
		context = getApplicationContext();
		try {
			versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			if (PrefsHelper.getString(appContext, "currentVersion", "") == null
					|| "".equals(PrefsHelper.getString(appContext,
							"currentVersion", ""))) {
				PrefsHelper.putString(appContext, "currentVersion", ""
						+ versionCode);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		/* 清除当前版本号 */
		PrefsHelper.putString(appContext, "currentVersion", "");
		// Handler names do not match the tasks they run. Removing a task must go through the
		// handler that posted it.
		MessengerService.cacheHandler.post(cacheTask);
		logHandler.post(alarmTask);
		pollHandler.post(syncTask);
		syncHandler.post(pollTask);
		// Drops any earlier timer and task so only one periodic schedule exists.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new PeriodicCheckTask(this);
		}

		if (timer != null && timerTask != null) {
			// Runs at once, then every 60 * 1000 = 60000 ms.
			timer.schedule(timerTask, 0, 60 * 1000);
		}

		// The flag is cleared after one attempt, even when the broadcast throws.
		if (PrefsHelper.getBoolean(context, "send_error_logs", false)) {
			try {
				// 发送错误报告日志
				AppContext.sendUpdateVersionBroadcast(context);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			PrefsHelper.putBoolean(context, "send_error_logs", false);
		}
		super.onCreate();
	}

	/**
	 * Cancelling the timer also stops its task. The helpers are set to null so their getters
	 * reopen them later.
	 */
	@Override
	public void onDestroy() {
		// 取消定时器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// 关闭数据库
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		if (messageDatabaseHelper != null) {
			messageDatabaseHelper.close();
			messageDatabaseHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 重置强制升级标志
		PrefsHelper.putBoolean(appContext, "isForceVersion", false);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Field initializers run before onCreate, so these tasks already exist when onCreate posts
	 * them.
	 */
	Runnable stopTask = new BalanceAlertTask(this);
	Runnable pollTask = new FlowPercentAlertTask(this);
	Runnable syncTask = new MonthFlowLimitTask(this);
	Runnable retryTask = new MonthFlowReminderTask(this);
	Runnable logTask = new WeeklyFlowAlertTask(this);
	Runnable alarmTask = new DailyFlowLimitTask(this);
	Runnable cacheTask = new MealRefreshTask(this);
}

/*
 * Starts the push services when the app launches and serves as a shared hub for the rest of the
 * app. Static helpers parse server JSON responses into info objects. They store the raw JSON as
 * UserDatas rows under fixed id strings ("1" meal, "2" recharge list, "3" business header, "4"
 * home footer, "11" user bill), and some parsers fall back to those rows when parsing fails.
 * Instance methods wrap SharedPreferences values through PrefsHelper, post status-bar
 * notifications and broadcasts, and switch WiFi or mobile data. The stored "llgj_user_mobile"
 * value acts as the login state: hasUserLogin and the cached readers depend on it, and
 * clearUserDatas blanks it together with rows 1 to 4.
 */
package com.cyvovik.gprspush;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvania.c2u.PushEngine;
import com.http.api.ponshine.http.AsyncHttpURLConnection;
import com.http.api.ponshine.info.HttpInfo;
import com.http.api.ponshine.thread.AsyncThreadForHttpNR;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.device.DeviceInfo;
import com.cyvovik.info.Base;
import com.cyvovik.info.BussinesHeader;
import com.cyvovik.info.Flow;
import com.cyvovik.info.HomeFooter;
import com.cyvovik.info.MapsInfo;
import com.cyvovik.info.ReChargeList;
import com.cyvovik.info.Refuel;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.model.UserDatas;
import com.cyvovik.model.userbill.UserBill;
import com.cyvovik.ui.HomeBarActivity;
import com.cyvovik.ui.MessageCenterActivity;
import com.cyvovik.ui.MessagesLogin;
import com.cyvovik.ui.PushDetailActivity;
import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.FileUtils;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.GatherPhoneThread;
import com.cyvovik.util.JsonUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppContext extends Application {

	/**
	 * Set in onCreate, where a CustomMessageHandler bound to this application is attached to it.
	 */
	private PushAgent mPushAgent;

	/**
	 * Captured in onCreate; showPushNotification builds its intents and PendingIntents on it, so
	 * that method only works after onCreate has run.
	 */
	Context applicationContext;

	private DatabaseHelper databaseHelper = null;
	/**
	 * Created lazily by getMessageDatabaseHelper on its first call and returned on later calls.
	 */
	private MessageDatabaseHelper messageDatabaseHelper = null;
	private Random random = new Random();
	private Hashtable<String, Object> objectCache = new Hashtable<String, Object>();

	/**
	 * Returns the Linux uid the system assigned to this package; if the package manager cannot
	 * resolve its own package name, the default 100 is returned.
	 */
	public static int getAppUid(Context context) {
		int uid = 100;

		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			uid = packageInfo.applicationInfo.uid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return uid;

	}

	/**
	 * Reads the installed versionCode; 0 is returned when the package lookup fails.
	 */
	public static int getVersionCode(AppContext context) {
		int ver = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ver = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return ver;
	}

	/** 递归删除旧文件 */
	private int deleteOldFiles(File dir, long lastModified) {
		// Walks dir depth-first and deletes every entry whose last-modified time is strictly older
		// than lastModified, returning how many deletions succeeded. A subdirectory is recursed
		// into before its own timestamp is tested, so its contents are removed first and
		// File.delete, which only removes empty directories, can then succeed on it.
		int count = 0;

		// A null or non-directory argument returns 0 without touching storage, so callers may pass
		// a directory getter that returned null.
		if (dir == null || !dir.isDirectory()) {
			return count;
		}

		try {

			// Any exception raised while listing or deleting ends the walk for this directory; the
			// count gathered up to that point is still returned.
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					// The subtree count is added before this entry is checked, so a folder with
					// two old files that is itself old contributes 3.
					count += deleteOldFiles(file, lastModified);
				}
				if (file.lastModified() < lastModified) {
					if (file.delete())
						count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Produces a MapsInfo only when the response body is non-empty and contains the text
	 * "mapversion"; otherwise, or when JsonUtils.fromJsonOrNull returns null, the result is null.
	 */
	public static MapsInfo parseMapsInfo(HttpInfo info) {
		MapsInfo maps = null;
		String content = "";
		// A null info or an empty request string leaves content as "", which skips the parse
		// below.
		if (info != null && !"".equals(info.getRequestStr())) {
			content = info.getRequestStr();
		}

		if (!"".equals(content) && content.contains("mapversion")) {
			maps = JsonUtils.fromJsonOrNull(content, MapsInfo.class);
		}
		return maps;
	}

	/**
	 * Sends the unread count on the messageslogin action with REFRESHHOMEMESSAGE set;
	 * clearNotificationsAndCache calls it with 0 to reset the count shown by receivers.
	 */
	public static void sendUnreadMessageBroadcast(Context context, int number) {
		Intent intent = new Intent("com.cyvovik.messageslogin");
		intent.putExtra("REFRESHHOMEMESSAGE", true);
		intent.putExtra("messageUnreadSum", number);
		context.sendBroadcast(intent);
	}

	/** 显示推送消息通知，type 为 4 时打开推送详情，为 5 时携带更新内容 */
	static void showPushNotification(AppContext context,
			MessageCenterBean bean, int type) {
		// Posts a one-line notification showing the bean title under notification id 3. A new push
		// therefore replaces the previous one instead of stacking. Type 4 adds the message id as
		// "msgid", type 5 adds the detail text as "update", and any other type adds neither.
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,
				bean.getTitle(), System.currentTimeMillis());
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.default_notify);
		rv.setTextViewText(R.id.default_notify_text, bean.getTitle());
		notification.contentView = rv;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (type == 4) {
			intent.putExtra("msgid", bean.getId());
		} else if (type == 5) {
			intent.putExtra("update", bean.getDetail());
		}
		// A logged-in user is sent to PushDetailActivity for type 4 and to HomeBarActivity for
		// every other type. A user who is not logged in is sent to MessagesLogin. Both paths add
		// orderType "2".
		if (context.hasUserLogin() && !"".equals(context.getUserMobile())) {
			if (type == 4) {
				intent.setClass(context.applicationContext,
						PushDetailActivity.class);
			} else {
				intent.setClass(context.applicationContext,
						HomeBarActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putString("orderType", "2");
			intent.putExtras(bundle);
			// Request code 3 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
			// extras, so tapping an older copy delivers the latest message's msgid or update.
			notification.contentIntent = PendingIntent.getActivity(
					context.applicationContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationManager.notify(3, notification);
		} else {
			intent.setClass(context.applicationContext, MessagesLogin.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle bundle = new Bundle();
			bundle.putString("orderType", "2");
			intent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(
					context.applicationContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationManager.notify(3, notification);
		}
	}

	/**
	 * Fires a background POST to URL_API_HOST + "clicklog" carrying the current time, module,
	 * Base64 of clickId's default-charset bytes, type, the saved token, app version and device
	 * identifier, with both timeouts set to 5000 ms. Any exception while building the parameters,
	 * such as a null clickId, is swallowed, so click logging never interrupts the caller.
	 */
	public static void sendClickLog(AppContext context, String module,
			String clickId, int type) {
		try {
			String stoken = "";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "");
			params.put("clicktime", DateUtils.getCurrentTime(""));
			params.put("module", module);
			params.put("clickId", Base64Codec.encode(clickId.getBytes()));
			params.put("type", type + "");
			stoken = PrefsHelper.getString(context, "cyvovik_Token", "");
			params.put("stoken", stoken);
			params.put("", DesUtil.encrypt(context.getUserMobile()));
			params.put("version", context.getAppVersionName());
			params.put("imie", context.getDeviceIdentifier());
			params.put("", "android");
			params.put("channelId", "");
			new AsyncThreadForHttpNR(URLs.URL_API_HOST + "clicklog", params, 1,
					context, null, 5000, 5000).start();
		} catch (Exception e) {
		}
	}

	/**
	 * Copies one push key/value pair onto the bean: only "title", "type" and "detail" are
	 * recognised, and a null or unknown key leaves the bean unchanged. The "type" value is trimmed
	 * and parsed, so a non-numeric value throws NumberFormatException to the caller.
	 */
	protected static void setMessageBeanField(String key, String value,
			MessageCenterBean messagecenterbean) {

		if (key != null) {
			if (key.equals("title")) {
				messagecenterbean.setTitle(value);
			} else if (key.equals("type")) {
				messagecenterbean.setType(Integer.parseInt(value.trim()));
			} else if (key.equals("detail")) {
				messagecenterbean.setDetail(value);
			}
		}

	}

	/**
	 * Deletes the cached row with this id; returns true only when at least one row was removed,
	 * and false when nothing matched or an SQLException was logged.
	 */
	public static boolean deleteUserDatasById(int id, DatabaseHelper helper) {

		boolean isSucc = false;
		try {
			int count = helper.getuserDatasDao().deleteById(id);
			if (count > 0) {
				isSucc = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();

		}

		return isSucc;

	}

	/**
	 * createOrUpdate inserts the bean or replaces the row with the same id; the result is true if
	 * either a create or an update happened, and false after a logged SQLException.
	 */
	public static boolean saveMessageCenterBean(MessageCenterBean bean,
			MessageDatabaseHelper helper) {

		boolean isSucc = false;
		boolean tem[] = new boolean[2];
		try {
			CreateOrUpdateStatus status = helper.getMessageCenterBeanDao()
					.createOrUpdate(bean);
			if (status.isCreated()) {
				tem[0] = true;
			}
			if (status.isUpdated()) {
				tem[1] = true;
			}

			isSucc = tem[0] || tem[1];

		} catch (SQLException e) {
			e.printStackTrace();

		}

		return isSucc;

	}

	/**
	 * Uses the same create-or-update pattern for UserDatas. Because the parsers always use fixed
	 * ids, each save overwrites the earlier cache entry of that kind instead of adding history.
	 */
	public static boolean saveUserDatas(UserDatas data, DatabaseHelper helper) {
		boolean isSucc = false;
		boolean tem[] = new boolean[2];
		try {
			CreateOrUpdateStatus status = helper.getuserDatasDao()
					.createOrUpdate(data);
			if (status.isCreated()) {
				tem[0] = true;
			}
			if (status.isUpdated()) {
				tem[1] = true;
			}

			isSucc = tem[0] || tem[1];

		} catch (SQLException e) {
			e.printStackTrace();

		}
		return isSucc;

	}

	/**
	 * Loads one cached row by id through a raw query and copies the columns id, msisdn, month and
	 * datas into a new UserDatas by array index. The SELECT column order must match those indexes.
	 * Only the id is matched; the msisdn and month are read but not compared. No row, or any
	 * exception, yields null.
	 */
	public static UserDatas queryUserDatas(String relationId,
			DatabaseHelper helper) {
		UserDatas datas = null;
		try {
			GenericRawResults<String[]> rawResults = helper
					.getuserDatasDao()
					.queryRaw(
							"select id,msisdn,month,datas from userDatas where id=?",
							relationId);
			if (rawResults != null) {
				List<String[]> results = rawResults.getResults();
				if (results != null && results.size() > 0) {
					datas = new UserDatas();
					String[] resultArray = results.get(0);
					datas.setId(resultArray[0]);
					datas.setMsisdn(resultArray[1]);
					datas.setMonth(resultArray[2]);
					datas.setDatas(resultArray[3]);
				}
			}
		} catch (Exception e) {

		}
		return datas;
	}

	/**
	 * Parses a user bill only from a non-empty body containing "userBill". A bill with success ==
	 * 1 and at least one data item is cached under id "11". This parser has no cache fallback, so
	 * a failed parse returns null.
	 */
	public static UserBill parseUserBill(String result, String mobile,
			DatabaseHelper helper) {
		UserBill bill = null;
		if (!"".equals(result) && result.contains("userBill")) {
			bill = JsonUtils.fromJsonOrNull(result, UserBill.class);
			if (bill != null && bill.getSuccess() == 1) {
				if (bill.getDatas().size() > 0) {
					UserDatas datas = new UserDatas();
					datas.setDatas(result);
					datas.setId("11");// 11是userbill
					datas.setMsisdn(mobile);
					datas.setMonth(DateUtils.getCurrentMonth());
					saveUserDatas(datas, helper);
				}
			}
		}
		return bill;

	}

	/**
	 * Parses the business header from a body containing "gasbagsRecord". On success it groups the
	 * records and caches the raw body under id "3". When nothing could be parsed, it returns the
	 * cached copy instead.
	 */
	public static BussinesHeader parseBussinesHeader(String result,
			String mobile, DatabaseHelper helper) {
		BussinesHeader bill = null;
		if (!"".equals(result) && result != null) {
			if (!"".equals(result) && result.contains("gasbagsRecord")) {
				bill = JsonUtils.fromJsonOrNull(result, BussinesHeader.class);
				if (bill != null && bill.getDatas() != null
						&& bill.getSuccess() == 1) {
					List<Refuel> refuels = bill.getDatas();
					Map<String, List<Refuel>> mapDatas = new HashMap<String, List<Refuel>>();
					List<Refuel> cleerList = new ArrayList<Refuel>();
					List<Refuel> mealList = new ArrayList<Refuel>();
					List<Refuel> orderList = new ArrayList<Refuel>();
					// Each record's type string is parsed as an int: 1 goes to "cleer", 2 to
					// "meal", 3 to "joy", and any other number is dropped. A non-numeric type
					// throws NumberFormatException out of the method. Example: types
					// "1","3","3","7" give cleer 1, meal 0, joy 2.
					for (int i = 0; i < refuels.size(); i++) {
						switch (Integer.parseInt(refuels.get(i).getType())) {
						case 1:
							cleerList.add(refuels.get(i));
							break;
						case 2:
							mealList.add(refuels.get(i));
							break;
						case 3:
							orderList.add(refuels.get(i));
							break;
						default:
							break;

						}
					}
					// All three keys are always present in the map, possibly with empty lists, so
					// readers can fetch any key without a null check.
					mapDatas.put("cleer", cleerList);
					mapDatas.put("meal", mealList);
					mapDatas.put("joy", orderList);
					bill.setMapDatas(mapDatas);
					// The raw response string is cached, not the grouped map; the grouping is
					// rebuilt only when fresh data is parsed.
					UserDatas datas = new UserDatas();
					datas.setId("3");// 3是bussinesHeader
					datas.setDatas(result);
					datas.setMsisdn(mobile);
					datas.setMonth(DateUtils.getCurrentMonth());
					saveUserDatas(datas, helper);
				}
			}
		}
		// The fallback parses the cached JSON without running the grouping loop above, so
		// setMapDatas is not called on a result read from the cache.
		if (bill == null) {
			// 解析失败时使用缓存的数据
			UserDatas cached = queryUserDatas("3", helper);
			if (cached != null && !"".equals(cached.getDatas())) {
				bill = JsonUtils.fromJsonOrNull(cached.getDatas(),
						BussinesHeader.class);
			}

		}

		return bill;

	}

	/**
	 * Parses a HomeFooter only when the body contains "content"; it caches nothing, because
	 * saveHomeFooterData performs the caching as a separate step.
	 */
	public static HomeFooter parseHomeFooter(String result) {
		HomeFooter footer = null;

		if (!"".equals(result) && result.contains("content")) {
			footer = JsonUtils.fromJsonOrNull(result, HomeFooter.class);
		}
		return footer;

	}

	/**
	 * Carries the same extras as sendUnreadMessageBroadcast but on the home refresh action, so
	 * receivers registered for either action receive the unread count.
	 */
	public static void sendRefreshMessageBroadcast(Context context, int number) {
		Intent intent = new Intent(
				"com.cyvovik.refresh.hometwo.refreshmessage");
		intent.putExtra("messageUnreadSum", number);
		intent.putExtra("REFRESHHOMEMESSAGE", true);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns this package's name as reported by its PackageInfo, or "" when the lookup fails;
	 * isTopActivityOwnPackage compares against this value.
	 */
	public static String getAppPackageName(Context context) {
		String pkgName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			pkgName = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkgName;
	}

	/** 发送 httpPost 请求 */
	public static String httpPostRequest(String urlUse) {

		// httpPost returns its HttpInfo directly, so the caller waits up to the 5000 ms connect
		// and read timeouts. The body sent is an empty parameter map. A null result becomes "".
		HttpInfo info = AsyncHttpURLConnection.httpPost(urlUse,
				new HashMap<String, String>(), 5000, 5000);
		if (info != null) {
			return info.getRequestStr();
		} else {
			return "";
		}
	}

	/** 发送刷新首页日志的广播 */
	public static void sendUpdateVersionBroadcast(Context context) {
		// The login-failure, only-login and token-failure broadcasts below use this same
		// updateversion action. Receivers must check which boolean extra is present to tell the
		// four apart.
		Intent intent = new Intent("com.cyvovik.updateversion");
		intent.putExtra("REFRESHHOMESENDLOGS", true);
		context.sendBroadcast(intent);

	}

	/** 发送用户登录失败的广播 */
	public static void sendUserLoginFailBroadcast(Context context) {
		Intent intent = new Intent("com.cyvovik.updateversion");
		intent.putExtra("USERLOGINFAIL", true);
		context.sendBroadcast(intent);

	}

	/** 发送只允许用户登录的广播 */
	public static void sendOnlyUserLoginBroadcast(Context context) {
		Intent intent = new Intent("com.cyvovik.updateversion");
		intent.putExtra("ONLYUSERLOGIN", true);
		context.sendBroadcast(intent);
	}

	/** 设备信息收集请求服务 */
	public static void requestDataUpload(Context context) {

		// Collects device information, converts it to a string, and hands it under the key "datas"
		// to a GatherPhoneThread, which performs the upload off the calling thread.
		HashMap<String, String> params = new HashMap<String, String>();
		String info = DeviceInfo.collectDeviceInfo(context).toString();// 设备信息
		params.put("datas", info);
		GatherPhoneThread gpt = new GatherPhoneThread(params, context);
		gpt.start();
	}

	/** 发送用户 token 失效的广播 */
	public static void sendUserTokenFailBroadcast(Context context) {
		Intent intent = new Intent("com.cyvovik.updateversion");
		intent.putExtra("USERTOKENFAIL", true);
		context.sendBroadcast(intent);
	}

	/**
	 * True from API level 8 upward; clearCaches uses it to guard getExternalCacheDir, which exists
	 * only from that level.
	 */
	public static boolean isSdkAtLeastEclair() {
		if (Build.VERSION.SDK_INT >= 8) {
			return true;
		} else {
			return false;
		}

	}

	/** 通过反射打开或关闭移动数据网络 */
	private void setMobileDataEnabled(boolean enabled) {
		// Reads the hidden "mService" field of the ConnectivityManager and invokes its
		// setMobileDataEnabled(boolean) by reflection. Each checked failure (missing class, field
		// or method, denied access, or an invocation error) is only logged, and the call then has
		// no effect.
		ConnectivityManager conn = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class conClascs = conn.getClass();
		Field iConField;
		try {
			iConField = Class.forName(conClascs.getName()).getDeclaredField(
					"mService");

			iConField.setAccessible(true);
			Object iConObject = iConField.get(conn);
			// The target class is looked up from the runtime class of the service object, because
			// the method is declared on that class rather than on ConnectivityManager.
			Class iConcals = Class.forName(iConObject.getClass().getName());

			@SuppressWarnings("rawtypes")
			Class[] argsClass = new Class[1];
			argsClass[0] = boolean.class;
			Method m = iConcals.getDeclaredMethod("setMobileDataEnabled",
					argsClass);
			m.setAccessible(true);
			m.invoke(iConObject, enabled);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/** 标记 perf_checkup */
	public final void markPerfCheckup() {
		// Writes true under "perf_checkup".
		PrefsHelper.putBoolean(this, "perf_checkup", true);
	}

	/** 是否首次启动 */
	public final boolean isFirstStartNews() {
		// Defaults to true, so a fresh install reports a first start until something stores false.
		boolean status = PrefsHelper.getBoolean(this, "first_start_news",
				true);
		return status;

	}

	/** 用户是否已登录 */
	public final boolean hasUserLogin() {
		// Login state is just a non-empty stored mobile number; setUserMobile writes the trimmed
		// number, and clearUserDatas resets it to "".
		String mobile = getUserMobile();
		if ("".equals(mobile)) {
			return false;
		} else {
			return true;
		}

	}

	/*********** application创建完成执行方法 *************/
	@Override
	public void onCreate() {
		// The application context is stored before anything else because showPushNotification uses
		// it. The crash handler is installed before the push engines start, so failures raised
		// during their startup also reach it.
		applicationContext = getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(ServiceException
				.getUncaughtExceptionHandler());
		PushEngine.StartEngine(this);

		// The PushAgent runs in debug mode, and its incoming messages are handled by a
		// CustomMessageHandler holding this application.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);
		// 设置推送消息的处理
		CustomMessageHandler handler = new CustomMessageHandler(this);
		mPushAgent.setMessageHandler(handler);

		super.onCreate();

	}

	/** 内存不足时释放资源 */
	@Override
	public void onLowMemory() {

		// Closes the cached helper, if one was set, and nulls it so that later code cannot use the
		// closed instance; then asks AppManager to release memory.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager.releaseMemory(this);
		super.onLowMemory();
	}

	/** 获取APP版本名称 */
	public final String getAppVersionName() {
		// The fallback "1.0.0" is returned when the package lookup fails.
		String ver = "1.0.0";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			ver = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return ver;
	}

	/** 获取当前已安装应用的 PackageInfo */
	public final PackageInfo getOwnPackageInfo() {
		// Never returns null: when the lookup fails, an empty PackageInfo whose fields hold Java
		// defaults is returned instead.
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

		return pi != null ? pi : new PackageInfo();
	}

	/** 是否当前 APP 拥有正在显示的 Activity */
	public final boolean isTopActivityOwnPackage() {

		// Compares the package of the top activity in the first running task with this package.
		// From Android 5.0, getRunningTasks reports only the caller's own tasks.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

		return getAppPackageName(this).equals(
				tasks.get(0).topActivity.getPackageName());

	}

	/** 设置移动网络测速类型 */
	public final void setSpeedNetTypeGprs(int type) {
		// The type is stored as a decimal string and read back by getSpeedNetTypeGprs.
		PrefsHelper.putString(this, "speedNetTypeGprs", type + "");
	}

	/** 获取移动网络测速类型 */
	public final int getSpeedNetTypeGprs() {
		// A blank stored value returns 0 directly; any other value goes through parseIntOrZero.
		String type = PrefsHelper.getString(this, "speedNetTypeGprs", "0");
		if (FormatUtils.isBlank(type)) {
			return 0;
		}
		return FormatUtils.parseIntOrZero(type);
	}

	/** 设置 WIFI 测速类型 */
	public final void setSpeedNetTypeWifi(int type) {
		PrefsHelper.putString(this, "speedNetTypeWifi", type + "");
	}

	/** 将 WIFI 测速类型重置为0 */
	public final void resetSpeedNetTypeWifi() {
		// Writes "0", which getSpeedNetTypeWifi then reads as 0.
		PrefsHelper.putString(this, "speedNetTypeWifi", "0");
	}

	/** 获取 WIFI 测速类型 */
	public final int getSpeedNetTypeWifi() {
		String type = PrefsHelper.getString(this, "speedNetTypeWifi", "0");
		if (FormatUtils.isBlank(type))
			return 0;
		return FormatUtils.parseIntOrZero(type);
	}

	/** 设置app 安装状态 */
	public final void setInstalled(boolean installed) {
		// checkBaseSuccess writes false here after a successful "install" report.
		PrefsHelper.putBoolean(this, "is_install", installed);
	}

	/** 获取app 安装状态 */
	public final boolean isInstalled() {
		// Defaults to true, so the app counts as newly installed until that report succeeds.
		return PrefsHelper.getBoolean(this, "is_install", true);
	}

	/** 清除所有Cache和各种数据 */
	public final void clearCaches() {

		// remove sqlite databases
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");
		deleteDatabase("");

		// Using the current time as the cutoff makes deleteOldFiles remove every entry modified
		// before this moment in the internal files directory, the internal cache and, from API 8,
		// the external cache.
		long expiredTime = System.currentTimeMillis();

		// remove cached files
		deleteOldFiles(getFilesDir(), expiredTime);
		deleteOldFiles(getCacheDir(), expiredTime);
		if (isSdkAtLeastEclair()) {
			// remove cached files in external storage, only work SDK_VERSION >=
			// 8
			deleteOldFiles(getExternalCacheDir(), expiredTime);
		}

	}

	/** 获取用户手机号码 */
	public final String getUserMobile() {
		// Returns "" when no user is stored, which hasUserLogin reads as logged out.
		String mobile = PrefsHelper.getString(this, "llgj_user_mobile", "");
		return mobile;
	}

	/** 保存用户手机号码 */
	public final void setUserMobile(String mobile) {
		// The number is trimmed before storing, so stray spaces do not make a later equality check
		// fail.
		PrefsHelper.putString(this, "llgj_user_mobile", mobile.trim());
	}

	/** 获取用户的imeiCode */
	public final String getDeviceIdentifier() {
		// If reading the device id throws, for example a SecurityException when the phone-state
		// permission is missing, the default "0" is returned.
		String imei = "0";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			imei = tm.getDeviceId();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;

	}

	public final String readSubscriberId() {
		// Reads the subscriber id; an empty value or "0" is replaced by readSerialNumber's result.
		// A null from getSubscriberId passes both equality checks and is returned as null.
		String subcriberId = "0";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);// 取出IMSI
			if (tm != null) {
				subcriberId = tm.getSubscriberId();

				if ("".equals(subcriberId) || "0".equals(subcriberId)) {
					subcriberId = readSerialNumber();
				}
			} else {
				subcriberId = "0";
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return subcriberId;
	}

	/**
	 * Calls the hidden SystemProperties.get(key, default) by reflection for "ril.serialnumber";
	 * the result is "unknown" when the property is unset, and null when the reflection fails.
	 */
	private static String readSerialNumber() {
		Class<?> c = null;
		String serial = null;
		try {
			c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serial = (String) (get.invoke(c, "ril.serialnumber", "unknown"));

		} catch (Exception e) {
		}

		return serial;
	}

	/** 查询缓存的用户套餐 */
	public final UserDetailMeal getCachedUserDetailMeal(DatabaseHelper helper) {
		// Requires login, then reads cached row "1". It returns null when logged out, when no row
		// exists, when the stored JSON is empty, or when parsing fails.
		if (hasUserLogin()) {
			getUserMobile();
			UserDatas datas = AppContext.queryUserDatas("1", helper);// 1为Userdetailmeal
			if (datas == null)
				return null;
			String data = datas.getDatas();
			if ("".equals(data))
				return null;

			return JsonUtils.fromJsonOrNull(data, UserDetailMeal.class);
		}
		return null;
	}

	/** 查询套餐充值记录 */
	public final ReChargeList getReChargeList(DatabaseHelper helper) {
		// Same pattern as getCachedUserDetailMeal, applied to cached row "2".
		if (hasUserLogin()) {
			getUserMobile();
			UserDatas datas = AppContext.queryUserDatas("2", helper);// 2为RechargeList
			if (datas == null)
				return null;
			String data = datas.getDatas();
			if ("".equals(data))
				return null;
			return JsonUtils.fromJsonOrNull(data, ReChargeList.class);
		}
		return null;
	}

	/** 保存homeFooter的数据 */
	public final void saveHomeFooterData(String result, DatabaseHelper helper) {
		// Saves the raw footer JSON under id "4" with the current month and stored mobile,
		// replacing any earlier footer row.
		try {
			UserDatas datas = new UserDatas();
			datas.setDatas(result);
			datas.setId("4");// 4是homeFooter
			datas.setMonth(DateUtils.getCurrentMonth());// 保存当前month
			datas.setMsisdn(getUserMobile());// 保存mobile
			AppContext.saveUserDatas(datas, helper);

		} catch (ServiceException e) {
			e.printStackTrace();
		}

	}

	/*** 查询缓存的homefooter的数据 */
	public final HomeFooter getCachedHomeFooter(DatabaseHelper helper) {
		// Same pattern as getCachedUserDetailMeal for row "4": logged-out users, a missing row and
		// empty data all yield null.
		try {
			if (hasUserLogin()) {
				getUserMobile();
				UserDatas datas = AppContext.queryUserDatas("4", helper);
				if (datas == null) {
					return null;
				} else {
					String data = datas.getDatas();
					if ("".equals(data)) {
						return null;
					} else {
						return JsonUtils.fromJsonOrNull(data, HomeFooter.class);
					}
				}
			} else {
				return null;
			}

		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 解析用户套餐信息 */
	public final UserDetailMeal parseUserDetailMeal(String result,
			String mobile, DatabaseHelper helper) {
		// Parses the meal only from a body containing "userMeal", and caches the raw body under id
		// "1" when success == 1. The cache fallback runs only when meal is still null. A parsed
		// result with a different success value is returned as it is and is not cached.
		UserDetailMeal meal = null;
		try {
			if (!"".equals(result) && result.contains("userMeal")) {
				meal = JsonUtils.fromJsonOrNull(result, UserDetailMeal.class);
				if (meal != null && meal.getSuccess() == 1) {
					// 将数据保存到数据库里
					UserDatas datas = new UserDatas();
					datas.setId("1");// 1为userdetailmeal
					datas.setDatas(result);
					datas.setMsisdn(mobile);
					datas.setMonth(DateUtils.getCurrentMonth());
					AppContext.saveUserDatas(datas, helper);
				}
			}
			if (meal == null) {
				meal = getCachedUserDetailMeal(helper);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return meal;
	}

	/** 解析SIM卡余额和充值记录 */
	public final ReChargeList parseReChargeList(String data, String mobile,
			DatabaseHelper helper) {
		ReChargeList reList = null;
		// Caches the body under id "2" only when it contains "rechargelist", parses, has non-null
		// data and success == 1. A null result falls back to getReChargeList, which also requires
		// login.
		if (!"".equals(data) && data.contains("rechargelist")) {
			reList = JsonUtils.fromJsonOrNull(data, ReChargeList.class);
			if (reList != null && reList.getData() != null
					&& reList.getSuccess() == 1) {
				UserDatas userdatas = new UserDatas();
				userdatas.setId("2");// 2是rechargelist
				userdatas.setDatas(data);
				userdatas.setMsisdn(mobile);
				userdatas.setMonth(DateUtils.getCurrentMonth());
				saveUserDatas(userdatas, helper);

			}

		}
		// 解析失败时使用缓存的数据
		return reList == null ? getReChargeList(helper) : reList;
	}

	/*** 清除通知栏通知与登陆缓存 */
	public final void clearNotificationsAndCache(Context context) {

		// Cancels notification ids 3, 250, 1, 10, 2, 11 and 12. The ongoing flow notification uses
		// id 66, which is not in this list, so it stays.
		AppContext appContext = (AppContext) context.getApplicationContext();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(3);
		notificationManager.cancel(3);
		notificationManager.cancel(250);
		notificationManager.cancel(1);
		notificationManager.cancel(10);
		notificationManager.cancel(2);
		notificationManager.cancel(2 + 9);
		notificationManager.cancel(2 + 9);
		notificationManager.cancel(3 + 9);
		FileUtils.deleteExternalFile("/GprsPush/UpdateImage/");
		// 重置校准时间,让它可以再请求服务
		setLastCalibrationTime("0");
		// clearUserDatas removes cached rows 1 to 4 and blanks the stored mobile, so hasUserLogin
		// returns false from here on.
		AppContext.this.clearUserDatas(DatabaseHelper
				.getDatabaseHelper(this));// 清除所有数据

		// Both unread-count broadcasts go out with 0, followed by SETCLEAR on the messageslogin
		// action.
		sendUnreadMessageBroadcast(context, 0);
		sendRefreshMessageBroadcast(context, 0);
		Intent intent = new Intent("com.cyvovik.messageslogin");
		intent.putExtra("SETCLEAR", true);
		appContext.sendBroadcast(intent);
		// The month and day limit settings are blanked along with the login data.
		PrefsHelper.putString(this, "month_use_limit", "");
		PrefsHelper.putString(this, "day_use_limit", "");

	}

	/*** 清除当前登陆信息 */
	public final void clearUserDatas(DatabaseHelper helper) {
		// Deletes ids 1 to 4 only (i < 5); the user bill row "11" is not removed here.
		for (int i = 1; i < 5; i++) {
			try {
				AppContext.deleteUserDatasById(i, helper);
			} catch (ServiceException e) {
				e.printStackTrace();
			}

		}
		PrefsHelper.putString(this, "llgj_user_mobile", "");
		PrefsHelper.putString(this, "llgj_user_codes", "");
	}

	/** 判断base 是否成功，type 为 install 时清除首次安装的标记 */
	public final boolean checkBaseSuccess(Base base, String type) {
		// success == 1 counts as success. Only for type "install" does it also clear the install
		// flag, so isInstalled turns false after the first successful install report.
		if (base != null && base.getSuccess() == 1) {
			if ("install".equals(type)) {
				// 将app 第一次安装的状态去除
				setInstalled(false);
			}
			return true;
		} else {
			return false;
		}

	}

	/** 打开或关闭网络，netWorkType 为 1 时是 WIFI，为 2 时是移动数据 */
	public final void switchNetwork(boolean isConnected, int netWorkType) {
		// Reads the current WiFi state and the mobile-data state first, then acts on them. Connect
		// with type 2 turns WiFi off and enables data if it was off. Connect with type 1 enables
		// WiFi if it was off. Disconnect turns off the named network. Any other type changes
		// nothing. Example: switchNetwork(true, 2) with WiFi on and data off disables WiFi, then
		// calls setMobileDataEnabled(true).
		final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> connMgrClass = connMgr.getClass();
		Class<?>[] argsClass = new Class[] { boolean.class };

		final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		boolean isWifiEnabled = wifiManager.isWifiEnabled();
		boolean isDataEnabled = false;

		try {
			// getMobileDataEnabled is hidden and reached by reflection. If the call fails, data is
			// treated as off, so a type 2 connect still attempts to enable it.
			Method getMobileDataEnabledMethod = connMgrClass
					.getMethod("getMobileDataEnabled");
			isDataEnabled = (Boolean) getMobileDataEnabledMethod
					.invoke(connMgr);
		} catch (Exception e) {
			e.printStackTrace();
			isDataEnabled = false;
		}

		if (netWorkType == 2 && isConnected) {
			// 打开移动数据时关闭Wifi
			wifiManager.setWifiEnabled(false);

			// 打开GPRS网络
			if (!isDataEnabled) {
				setMobileDataEnabled(true);
			}

		}

		if (netWorkType == 1 && isConnected) {
			// 打开Wifi网络
			if (!isWifiEnabled) {
				wifiManager.setWifiEnabled(true);
			}
		}

		if (isConnected == false) {
			// 用户取消连接
			if (netWorkType == 1) {
				wifiManager.setWifiEnabled(false);
			}
			if (netWorkType == 2) {
				setMobileDataEnabled(false);
			}

		}

	}

	/** 是否开启流量通知 */
	public final boolean isFlowNotifyEnabled() {
		// Every notification and startup switch in this group defaults to true, so it stays on
		// until a setter stores false.
		return PrefsHelper.getBoolean(this, "flow_notify", true);
	}

	/** 是否开启流量百分比通知 */
	public final boolean isFlowPercentNotifyEnabled() {
		return PrefsHelper.getBoolean(this, "flow_Percent_notify", true);
	}

	/** 设置流量通知 */
	public final void setFlowNotify(boolean flag) {
		PrefsHelper.putBoolean(this, "flow_notify", flag);
	}

	/** 设置流量百分比通知 */
	public final void setFlowPercentNotify(boolean flag) {
		PrefsHelper.putBoolean(this, "flow_Percent_notify", flag);
	}

	/** 是否开启月流量上限通知 */
	public final boolean isFlowMonthLimitNotifyEnabled() {
		return PrefsHelper.getBoolean(this, "flow_month_limit_notify", true);
	}

	/** 是否开启日流量上限通知 */
	public final boolean isFlowDayLimitNotifyEnabled() {
		return PrefsHelper.getBoolean(this, "flow_day_limit_notify", true);
	}

	/** 设置月流量上限通知 */
	public final void setFlowMonthLimitNotify(boolean flag) {
		PrefsHelper.putBoolean(this, "flow_month_limit_notify", flag);
	}

	/** 设置日流量上限通知 */
	public final void setFlowDayLimitNotify(boolean flag) {
		PrefsHelper.putBoolean(this, "flow_day_limit_notify", flag);
	}

	/** 获取定时提醒通知 */
	public final boolean isTimingRemindEnabled() {
		return PrefsHelper.getBoolean(this, "timingremind", true);
	}

	/** 设置定时提醒通知 */
	public final void setTimingRemind(boolean flag) {
		PrefsHelper.putBoolean(this, "timingremind", flag);
	}

	/** 余额不足是否通知 */
	public final boolean isBalanceNotifyEnabled() {
		return PrefsHelper.getBoolean(this, "balance_notify", true);
	}

	/** 获取余额提醒值 */
	public final int getBalanceAlertValue() {
		// The stored string is parsed with parseIntOrZero; the default "0" yields 0.
		String balance = PrefsHelper.getString(this, "balance_alert_value",
				"0");

		return FormatUtils.parseIntOrZero(balance);
	}

	/** 设置余额不足是否通知 */
	public final void setBalanceNotify(boolean flag) {
		PrefsHelper.putBoolean(this, "balance_notify", flag);
	}

	/** 是否开机自动启动 */
	public final boolean isAutoStartupEnabled() {
		return PrefsHelper.getBoolean(this, "app_start_up", true);
	}

	/** 存储最后一次流量校准时间 */
	public final void setLastCalibrationTime(String time) {
		// Holds epoch milliseconds as a string; clearNotificationsAndCache writes "0" so that the
		// next isCalibrationDue check returns true.
		PrefsHelper.putString(this, "lastCalibrationTime", time);
	}

	/** 存储最后一次 soleflow 查询时间 */
	public final void setLastSoleflowTime(String time) {
		PrefsHelper.putString(this, "lastsoleflowTime", time);
	}

	/** 距上次流量校准是否已超过5分钟 */
	public final boolean isCalibrationDue() {
		// Due once more than 300000 ms (5 × 60 × 1000) have passed since the stored time. Example:
		// stored 1000000 with now 1200000 gives 200000, so false; the default "0" always gives
		// true. A non-numeric stored value throws NumberFormatException from parseLong.
		String time = PrefsHelper.getString(this, "lastCalibrationTime", "0");
		long oldTime = 0L;
		if (time != null && time.length() > 0)
			oldTime = Long.parseLong(time);

		long nowTime = System.currentTimeMillis();

		if ((nowTime - oldTime) > 5 * 60 * 1000) {
			return true;
		}
		return false;
	}

	/** 距上次 soleflow 查询是否已超过2分钟 */
	public final boolean isSoleflowDue() {
		// Same rule with a 120000 ms (2 × 60 × 1000) window, using the time stored by
		// setLastSoleflowTime.
		String time = PrefsHelper.getString(this, "lastsoleflowTime", "0");
		long oldTime = 0L;
		if (time != null && time.length() > 0)
			oldTime = Long.parseLong(time);

		long nowTime = System.currentTimeMillis();

		if ((nowTime - oldTime) > 2 * 60 * 1000) {
			return true;
		}
		return false;
	}

	/** 标记需要刷新通知消息 */
	public final void setRefreshNotifyMessage() {
		PrefsHelper.putBoolean(this, "refreshNotifyMessage", true);
	}

	/** 距上次查询流量详情是否已超过5分钟 */
	public final boolean isFlowDetailDue() {
		// Same 5-minute rule for "lastFlowDetailTime". This class has no setter for that key, and
		// with the default "0" the check returns true.
		String time = PrefsHelper.getString(this, "lastFlowDetailTime", "0");
		long oldTime = 0L;
		if (time != null && time.length() > 0)
			oldTime = Long.parseLong(time);

		long nowTime = System.currentTimeMillis();

		if ((nowTime - oldTime) > 5 * 60 * 1000) {
			return true;
		}
		return false;
	}

	/** 发送刷新充值标题的广播 */
	public final void sendRefreshRechargeBroadcast() {
		Intent intent = new Intent("com.cyvovik.refresh.recharge.title");
		intent.putExtra("REFRESHRECHARGE", true);
		sendBroadcast(intent);
	}

	/** 读取并删除指定的缓存文件 */
	public final Serializable readObject(String file) {
		// A missing file returns null without opening anything.
		if (!getFileStreamPath(file).exists()) {
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = openFileInput(file);
			getFileStreamPath(file).delete();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/** 消息栏小程序 当前流量消耗与余额通知提醒 */
	@TargetApi(16)
	public final void showFlowNotification(int elapsedTime,
			UserDetailMeal userdetailmeal) {

		// Builds the ongoing status-bar summary of data usage and balance, posted under id 66. It
		// starts from the logged-out layout. When logged in with meal data, it sums flowtotal and
		// flowuse for every flow of every meal, split into flow type 1 and type 2. The resulting
		// percentages choose the layout, and the balance and elapsedTime text are filled in last.
		Context context = getApplicationContext();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		String contentTitle = "移动流量管家启动中";
		notification = new Notification(R.drawable.icon_notify, contentTitle,
				System.currentTimeMillis());
		// FLAG_ONGOING_EVENT together with FLAG_NO_CLEAR keeps the notification from being swiped
		// away or cleared by "clear all".
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		double price = 0;

		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.main_notify_one_meal);
		rv.setTextViewText(R.id.main_notify_label, "尊敬的用户，您尚未登录");
		rv.setProgressBar(R.id.main_notify_inter, 100, 0, false);
		rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务0天");
		rv.setTextViewText(R.id.phone_money, "0.0");
		if (elapsedTime == 0) {
			rv.setViewVisibility(R.id.message_pink_hint, View.GONE);
			rv.setViewVisibility(R.id.message_pink_text, View.GONE);
		}
		if ((hasUserLogin() && !"".equals(getUserMobile()))) {

			// 用户登录过了
			if (userdetailmeal != null) {
				List<UserMeal> userMeals = userdetailmeal.getDatas();
				int adnum = userdetailmeal.getAdnum();
				long totalSize = 0;
				long residueSize = 0;
				long totalSizeNight = 0;
				long residueSizeNight = 0;
				int hasAllTime = 0;
				int hasIdleTime = 0;
				if (userMeals != null) {
					for (int i = 0; i < userMeals.size(); i++) {
						UserMeal meal = userMeals.get(i);
						if (meal != null) {
							// price is overwritten for each non-null meal, so the balance shown is
							// the last one in the list.
							price = meal.getBalance();
							List<Flow> flows = meal.getFlowinfos();
							// 一个套餐里面的流量信息
							for (int j = 0; flows != null && j < flows.size(); j++) {
								Flow flow = flows.get(j);
								long size = flow.getFlowtotal();
								long seRe = flow.getFlowuse();
								// 全时流量
								if (1 == flow.getFlowtype()) {
									// flowuse accumulates into residueSize and flowtotal into
									// totalSize; the labels show residueSize and totalSize minus
									// residueSize.
									residueSize += seRe;
									totalSize += size;
									hasAllTime = 1;
								} else if (2 == flow.getFlowtype()) {
									// 闲时流量
									hasIdleTime = 1;
									residueSizeNight += seRe;
									totalSizeNight += size;
								}

							}
						}
					}
				}
				String speedLabel = "";
				// Each percentage is the summed use over the summed total. Example: use 850000 of
				// 1000000 gives 85.0, above 80. A type with no flows gives 0/0 in double
				// arithmetic, which is NaN; NaN > 80 is false, and casting NaN to int gives 0.
				double speedOne = 100.0 * ((double) residueSize / totalSize);
				double speedTwo = (double) residueSizeNight / totalSizeNight
						* 100.0;

				// When exactly one type is present, a single bar is shown. With only idle flows,
				// speedOne is zeroed; with only all-time flows, speedTwo copies speedOne. Either
				// way speedTwo ends up as that one bar's percentage, and above 80 selects the red
				// layout.
				if (hasAllTime + hasIdleTime == 1) {
					if (hasAllTime == 1) {
						speedLabel = "全时流量已用"
								+ FormatUtils.roundKb(residueSize) + ""
								+ FormatUtils.roundKb(totalSize - residueSize)
								+ "";
					} else {
						speedOne = 0;
					}
					if (hasIdleTime == 1) {
						speedLabel = "闲时流量已用"
								+ FormatUtils.roundKb(residueSizeNight)
								+ ""
								+ FormatUtils.roundKb(totalSizeNight
										- residueSizeNight) + "";
					} else {
						speedTwo = speedOne;
					}

					if (speedTwo > 80) {
						// 红色图标
						rv = new RemoteViews(context.getPackageName(),
								R.layout.main_notify_one_meal_red);
						rv.setTextViewText(R.id.main_notify_label, speedLabel);
						rv.setProgressBar(R.id.main_notify_inter, 100,
								(int) speedTwo, false);
						rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务"
								+ adnum + "");
						rv.setTextViewText(R.id.phone_money, price + "");// 余额
						if (elapsedTime == 0) {
							rv.setViewVisibility(R.id.message_pink_hint,
									View.GONE);
							rv.setViewVisibility(R.id.message_pink_text,
									View.GONE);
						}

					} else {
						// 蓝色图标
						rv = new RemoteViews(context.getPackageName(),
								R.layout.main_notify_one_meal);
						rv.setTextViewText(R.id.main_notify_label, speedLabel);
						rv.setProgressBar(R.id.main_notify_inter, 100,
								(int) speedTwo, false);
						rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务"
								+ adnum + "");
						rv.setTextViewText(R.id.phone_money, price + "");// 余额
						if (elapsedTime == 0) {
							rv.setViewVisibility(R.id.message_pink_hint,
									View.GONE);
							rv.setViewVisibility(R.id.message_pink_text,
									View.GONE);
						}

					}

				} else if (hasAllTime + hasIdleTime == 2) {
					// With both types present, two bars are shown. Both above 80 selects all_red,
					// both below 80 selects all_blue, only the first above 80 selects two_blue,
					// and only the second above 80 selects one_blue.
					String allTimeLabel = ""
							+ FormatUtils.roundKb(totalSize - residueSize) + "";
					String idleTimeLabel = ""
							+ FormatUtils.roundKb(totalSizeNight
									- residueSizeNight) + "";
					if (speedOne > 80 && speedTwo > 80) {
						rv = new RemoteViews(context.getPackageName(),
								R.layout.main_notify_all_red);
					} else if (speedOne < 80 && speedTwo < 80) {
						rv = new RemoteViews(context.getPackageName(),
								R.layout.main_notify_all_blue);
					} else if (speedOne > 80 && speedTwo < 80) {
						rv = new RemoteViews(context.getPackageName(),
								R.layout.main_notify_two_blue);
					} else if (speedOne < 80 && speedTwo > 80) {
						rv = new RemoteViews(context.getPackageName(),
								R.layout.main_notify_one_blue);
					}

					rv.setTextViewText(R.id.main_notify_label, allTimeLabel);
					rv.setTextViewText(R.id.main_notify_inter_label,
							idleTimeLabel);
					rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务"
							+ adnum + "");
					rv.setProgressBar(R.id.main_notify_inter, 100,
							(int) speedOne, false);
					rv.setProgressBar(R.id.main_notify_inter_two, 100,
							(int) speedTwo, false);
					rv.setTextViewText(R.id.phone_money, price + "");// 余额
					if (elapsedTime == 0) {
						rv.setViewVisibility(R.id.message_pink_hint, View.GONE);
						rv.setViewVisibility(R.id.message_pink_text, View.GONE);
					}
				} else {
					// 没有流量信息
					rv = new RemoteViews(context.getPackageName(),
							R.layout.main_notify_one_meal);
					// No flow of type 1 or 2 was found, so the label is empty and the bar sits at
					// 0.
					rv.setTextViewText(R.id.main_notify_label, "");
					rv.setProgressBar(R.id.main_notify_inter, 100, 0, false);
					rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务"
							+ adnum + "");
					rv.setTextViewText(R.id.phone_money, price + "");// 余额
					if (elapsedTime == 0) {
						rv.setViewVisibility(R.id.message_pink_hint, View.GONE);
						rv.setViewVisibility(R.id.message_pink_text, View.GONE);
					}
				}

			} else {
				// 没有套餐数据
				rv = new RemoteViews(context.getPackageName(),
						R.layout.main_notify_one_meal);
				rv.setTextViewText(R.id.main_notify_label, "");
				rv.setProgressBar(R.id.main_notify_inter, 100, 0, false);
				rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务0天");
				rv.setTextViewText(R.id.phone_money, "0.0");// 余额
				if (elapsedTime == 0) {
					rv.setViewVisibility(R.id.message_pink_hint, View.GONE);
					rv.setViewVisibility(R.id.message_pink_text, View.GONE);
				}
			}
		} else {

			// 用户未登录
			rv = new RemoteViews(context.getPackageName(),
					R.layout.main_notify_one_meal);
			rv.setTextViewText(R.id.main_notify_label, "尊敬的用户，您尚未登录");
			rv.setProgressBar(R.id.main_notify_inter, 100, 0, false);
			rv.setTextViewText(R.id.main_notify_text, "移动流量管家已服务0天");
			rv.setTextViewText(R.id.phone_money, "0.0");// 余额
			if (elapsedTime == 0) {
				rv.setViewVisibility(R.id.message_pink_hint, View.GONE);
				rv.setViewVisibility(R.id.message_pink_text, View.GONE);
			}

		}
		// The balance is set again after every branch, so price stays 0 and shows "0.0" when
		// logged out, when meal data is absent, or when there are no meals.
		rv.setTextViewText(R.id.phone_money, price + "");// 余额
		try {
			// Any exception while setting the elapsedTime text is ignored, and the notification is
			// posted without it.
			rv.setTextViewText(R.id.message_pink_text, elapsedTime + "");
		} catch (Exception e) {

		}
		notification.contentView = rv;

		// Tapping opens HomeBarActivity. NEW_TASK is needed because the intent is started from a
		// non-activity context. Request code 66 with FLAG_UPDATE_CURRENT, together with notify id
		// 66, updates the same notification in place on every call.
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(AppContext.this, HomeBarActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 66,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(66, notification);

	}

	/** 取消指定的通知 */
	public final void cancelNotification(int showNo) {
		// Cancels any notification posted under showNo.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(showNo);
	}

	/** 获取 DatabaseHelper 数据库操作对象 */
	public final DatabaseHelper getDatabaseHelper() {
		// Returns DatabaseHelper.getDatabaseHelper(this) on every call; the databaseHelper field
		// is not assigned here.
		return DatabaseHelper.getDatabaseHelper(this);
	}

	/** 获取消息数据库操作对象 */
	public final MessageDatabaseHelper getMessageDatabaseHelper() {
		if (messageDatabaseHelper == null) {
			messageDatabaseHelper = MessageDatabaseHelper
					.getMessageDatabaseHelper(getApplicationContext());
		}
		return messageDatabaseHelper;
	}

	/**
	 * 消息中心提示方法
	 * 
	 * @param message
	 */

	public final void showMessageNotification(String message) {
		// Posted under id 12, so a new message-center notice replaces the previous one, and
		// tapping it opens MessageCenterActivity.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, "移动流量管家",
				System.currentTimeMillis());
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.default_notify);
		rv.setTextViewText(R.id.default_notify_text, message);
		notification.contentView = rv;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setClass(AppContext.this, MessageCenterActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				AppContext.this, 12, intent, 12);
		notification.contentIntent = contentIntent;
		notificationManager.notify(12, notification);

	}

	/**
	 * 统一的发出一个通知的模块
	 * 
	 * @param message
	 * @param showYes
	 * @param title
	 * @param toClass
	 */

	public final void showNotification(String message, int showYes,
			String title, @SuppressWarnings("rawtypes") Class toClass) {
		// showYes serves as the notification id, the PendingIntent request code and its flags
		// argument. Posting again with the same showYes replaces the earlier notification. The
		// default sound plays, and the notification clears itself when tapped.
		Context context = getApplicationContext();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, title,
				System.currentTimeMillis());

		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.default_notify);
		rv.setTextViewText(R.id.default_notify_text, message);
		notification.contentView = rv;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;

		Intent intent = new Intent();
		intent.setClass(context, toClass);
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				showYes, intent, showYes);
		notification.contentIntent = contentIntent;

		notificationManager.notify(showYes, notification);
	}

	/** 侦测网络类型：0 无网络，1 WIFI，2 其他移动网络，3 cmnet */
	public final int getNetworkType() {
		// 首先判断GPRS与WIFI网络
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile networks are classified by their extra info string: blank returns 0, as if there
		// were no network; "cmnet" in any letter case returns 3, for example "CMNET"; any other
		// value returns 2. WiFi returns 1, and every other connection type returns 0.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {// 首先判断移动网
				String typeName = networkInfo.getExtraInfo();
				if (FormatUtils.isBlank(typeName)) {
					return 0;
				} else {
					String result = typeName.toLowerCase();
					return result.equals("cmnet") ? 3 : 2;

				}
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}
		} else {
			return 0;
		}
		return 0;
	}

	/** 侦测网络，标准的网络侦测 */
	public final boolean isNetworkConnected() {
		// 首先判断GPRS与WIFI网络
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Also returns true while a connection is still being set up, not only once it is fully
		// connected.
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());

	}

	/** 保存告警状态（3为话费不足） */
	public final void setAlertState(int state) {
		// Stored as an int under "alert_state".
		PrefsHelper.putInt(this, "alert_state", state);
	}

	/** 保存提醒任务的休眠时间 */
	public final void setSleepTime(int sleepTime) {
		// Stored as an int under "sleep_time".
		PrefsHelper.putInt(this, "sleep_time", sleepTime);
	}

}

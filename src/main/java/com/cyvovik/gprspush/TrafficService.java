/*
 * Samples per-app byte counters and stores, per app and per day, wifi and mobile totals in one
 * ORMLite table, plus a separate total counted only while the device is on mobile data alone with
 * the screen off. Each row is keyed by the app uid followed by today's eight date digits. Scalar
 * counters (today, history, sum, day, notify flag) are loaded from the "buffer" preferences in
 * onCreate, rolled over on a day or month change, and written back by saveState.
 * checkNetworkConnected sets networkType, which updateAppTraffic reads to choose which total
 * receives a delta. Other methods switch mobile data at configured times or when screen-off mobile
 * use passes a limit, post notifications, and request broadband data over wifi.
 */
package com.cyvovik.gprspush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.info.AppTopupload;
import com.cyvovik.info.BoradBand;
import com.cyvovik.model.AppTrafficBean;
import com.cyvovik.model.DaliyGprsBean;
import com.cyvovik.model.DatabaseGprs;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.model.FlowTopTen;
import com.cyvovik.ui.BroadBandOrder;
import com.cyvovik.ui.MessagesLogin;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FileUtils;
import com.cyvovik.util.JsonUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TrafficService extends Service {

	private PendingIntent alarmIntent = null;
	/**
	 * Handed to every client by onBind and onRebind.
	 */
	private TrafficBinder binder = new TrafficBinder(this); 
	private NetReceiver netReceiver = null; 
	/**
	 * Set to 2 by onBind and onRebind and to 0 by onUnbind; it starts at 5 until a client binds.
	 */
	private int bindState = 5;

	/**
	 * Opened in onCreate, so saveState must not run before onCreate.
	 */
	private SharedPreferences preferences = null; 
	private boolean notifyEnabled = true; 
	long dailyTotalBytes = 0L;
	/**
	 * Cleared only when checkScreenOffLimit turns mobile data off, so that method turns data back
	 * on once the screen is on again.
	 */
	boolean gprsOn = true;
	/**
	 * 1 means wifi and 2 means mobile, as set by checkNetworkConnected. It is left unchanged when
	 * neither is connected and is 0 until the first successful check, in which case
	 * updateAppTraffic adds usage to neither total.
	 */
	int networkType = 0; // 网络类型
	/**
	 * Bytes from earlier days of this month; todayBytes is added to it at a day rollover and it is
	 * zeroed at a month change.
	 */
	public long historyBytes = 0l; 
	/**
	 * Loaded from "sum" with a default of 30 MB (31457280 bytes).
	 */
	public long sumLimitBytes = 0l; 
	public long todayBytes = 0l; 
	/**
	 * Added to todayBytes when saveState writes the "today" key.
	 */
	public long lastSavedBytes = 0l; 
	/**
	 * Day of month the scalar counters belong to; onCreate compares it with the calendar day to
	 * detect a rollover.
	 */
	public int dayOfMonth = 1; 
	public int checkIntervalMs = 3000; 
	public int syncIntervalMs = 1800000; 
	Context context; 
	private DatabaseTraffic trafficDb = null;
	DatabaseHelper dbHelper = null;
	private DatabaseGprs gprsDb = null;  // gprs历史流量数据库
	public List<AppTrafficBean> appTrafficList = new ArrayList<AppTrafficBean>();
	public List<AppTrafficBean> appTrafficTopList = new ArrayList<AppTrafficBean>();
	public List<DaliyGprsBean> dailyGprsList = new ArrayList<DaliyGprsBean>();
	 AppContext appContext;
	 /**
	  * Total mobile bytes at the previous checkScreenOffLimit call; 0 means no baseline yet.
	  */
	 private long lastMobileBytes;
	 private PhoneStateListener phoneStateListener;
	 /**
	  * Mobile bytes used since the screen went off; reset to 0 whenever the screen is on at a
	  * check.
	  */
	 private long screenOffBytes;
	 /**
	  * Returns true only for valid JSON whose parsed success field is 1, and then stores its datas
	  * value under "flowsumpost_all". Any exception, including one from an absent parse result, is
	  * caught and yields false.
	  */
	 final boolean uploadFlowSum(String jsonstring){
	    	boolean flag=false;
	    	try {
		        
	          if(JsonUtils.isValidJson(jsonstring)){
	        	  AppTopupload appupload=(AppTopupload)JsonUtils.fromJsonOrNull(jsonstring, AppTopupload.class);
	        	  if(appupload.getSuccess()==1){
	        		    flag=true;
	        		    PrefsHelper.putInt(this, "flowsumpost_all", appupload.getDatas());
	        	  }
	          }
	        } catch (Exception e) {
	         e.printStackTrace();
	        }
	    	 return flag;
	    }
	private void saveState() {
		SharedPreferences.Editor editor = preferences.edit();
		// The stored "today" value combines todayBytes and lastSavedBytes, so onCreate later reads
		// that sum back into todayBytes.
		editor.putLong("today", todayBytes + lastSavedBytes);
		editor.putLong("history", historyBytes);
		editor.putLong("sum", sumLimitBytes);
		editor.putInt("day", dayOfMonth);
		editor.putBoolean("notifi", notifyEnabled);
		// commit writes synchronously, so the values are on disk before onDestroy or stopService
		// carries on.
		editor.commit();
	}
 
	/**
	 * 获取已安装应用列表(uid大于1000,不含本应用)
	 */
	private List<AppTrafficBean> getInstalledAppTraffic() {
		// Keeps apps with a uid above 1000 and drops this app by matching its display label, not
		// its uid. Each bean gets only uidDate, name and package; its traffic values are filled by
		// getTopTenApps.
		List<AppTrafficBean> appList = new ArrayList<AppTrafficBean>(); 
		@SuppressWarnings("unchecked")
		ArrayList<PackageInfo> packages = (ArrayList<PackageInfo>) getPackageManager().getInstalledPackages(0); 
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).applicationInfo.uid > 1000 && !"移动流量管家".equals(packages.get(i).applicationInfo.loadLabel(getPackageManager()).toString())) {
				String todayDate = com.cyvovik.util.DateUtils.getTodayDate();
				AppTrafficBean appTrafficBean = new AppTrafficBean();
				appTrafficBean.setUidDate(packages.get(i).applicationInfo.uid + todayDate);
				appTrafficBean.setAppName(packages.get(i).applicationInfo.loadLabel(getPackageManager()).toString());
				appTrafficBean.setPackageName(packages.get(i).applicationInfo.packageName);
				appList.add(appTrafficBean);
			}
		}
		return appList;
	}
 
	@SuppressWarnings("unchecked")
	private ArrayList<DaliyGprsBean> loadDailyGprs() {
		ArrayList<DaliyGprsBean> daliyGprsArrayList = new ArrayList<DaliyGprsBean>(); 
		try {
			Dao<DaliyGprsBean, ?> daliyGprsDao = getGprsDatabase().getDaliyGprsDao();
			String todayDate = com.cyvovik.util.DateUtils.getTodayDate();
			GenericRawResults<String[]> rawResults = daliyGprsDao.queryRaw("select uiddate,packageName,appName,tmpFlow,userFlow from daliyGprsBean where uiddate like '%"
					+ todayDate + "'");
			if (rawResults != null) {
				List<String[]> resultLit = rawResults.getResults(); 
				if (resultLit != null && resultLit.size() > 0) { 
					for (int i = 0; i < resultLit.size(); i++) {
						DaliyGprsBean daliyGprs = new DaliyGprsBean();
						daliyGprs.setUiddate(resultLit.get(i)[0]);
						daliyGprs.setPackageName(resultLit.get(i)[1]);
						daliyGprs.setAppName(resultLit.get(i)[2]);
						// Columns come back as strings; a non-numeric value throws
						// NumberFormatException, which the SQLException handler does not catch.
						daliyGprs.setTmpFlow(Long.parseLong(resultLit.get(i)[3]));
						daliyGprs.setUserFlow(Long.parseLong(resultLit.get(i)[4]));
						daliyGprsArrayList.add(daliyGprs);
					}
				} else {
					ArrayList<PackageInfo> packages = (ArrayList<PackageInfo>) getPackageManager().getInstalledPackages(0);
					for (int i = 0; i < packages.size(); i++) {
						DaliyGprsBean daliyGprs = new DaliyGprsBean();
						if (packages.get(i).applicationInfo.uid != AppContext.getAppUid(this) && (packages.get(i).applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0) {
							daliyGprs.setAppName(packages.get(i).applicationInfo.loadLabel(getPackageManager()).toString());
							daliyGprs.setPackageName(packages.get(i).packageName);
							daliyGprs.setUiddate(packages.get(i).applicationInfo.uid + com.cyvovik.util.DateUtils.getTodayDate());
							daliyGprsArrayList.add(daliyGprs);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return daliyGprsArrayList;
	}
	private boolean isScreenOn() {
        // Uses context, which is set in onCreate, so it cannot be called before then.
        return ((PowerManager)(context.getSystemService (Context.POWER_SERVICE))).isScreenOn();
	}

	/**
	 * 统计当天各应用的wifi/移动流量并写入数据库,同时删除六个月前的记录
	 */
	@SuppressWarnings("unchecked")
	void updateAppTraffic() {
		// Loads today's rows, or seeds one per non-system app as loadDailyGprs does, then for each
		// row reads the uid's cumulative bytes and adds the growth since tmpValue to the total for
		// the current networkType. Rows whose reading is zero or negative are not saved.
		Dao<AppTrafficBean, Integer> appTrafficDao = null;
		try {
			appTrafficDao = getTrafficDatabase().getAppTrafficDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// appTrafficList is a shared field, so it is rebuilt from scratch on each call rather than
		// appended to.
		appTrafficList.clear();
		try {
			GenericRawResults<String[]> rawResults = getTrafficDatabase().getAppTrafficDao().queryRaw("select uidDate,packageName,appName,tmpValue,todayWifiValue,today3GValue from AppTrafficBean where uidDate like '%"
					+ DateUtils.getTodayDate() + "'");
			if (rawResults != null) {
				List<String[]> resultList = rawResults.getResults();
				if (resultList != null && resultList.size() > 0) {
					for (int i = 0; i < resultList.size(); i++) {
						AppTrafficBean appTrafficBean = new AppTrafficBean();
						appTrafficBean.setUidDate(resultList.get(i)[0]);
						appTrafficBean.setPackageName(resultList.get(i)[1]);
						appTrafficBean.setAppName(resultList.get(i)[2]);
						appTrafficBean.setTmpValue(Long.parseLong(resultList.get(i)[3]));
						appTrafficBean.setTodayWifiValue(Long.parseLong(resultList.get(i)[4]));
						appTrafficBean.setToday3GValue(Long.parseLong(resultList.get(i)[5]));
						appTrafficList.add(appTrafficBean);
					}
				} else {
					ArrayList<PackageInfo> packages = (ArrayList<PackageInfo>) getPackageManager().getInstalledPackages(0);
					for (int i = 0; i < packages.size(); i++) {
						AppTrafficBean appTrafficBean = new AppTrafficBean();
						if (packages.get(i).applicationInfo.uid != AppContext.getAppUid(this) && (packages.get(i).applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0) {
							appTrafficBean.setAppName(packages.get(i).applicationInfo.loadLabel(getPackageManager()).toString());
							appTrafficBean.setPackageName(packages.get(i).packageName);
							appTrafficBean.setUidDate(packages.get(i).applicationInfo.uid + DateUtils.getTodayDate());
							appTrafficList.add(appTrafficBean);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (appTrafficList != null && appTrafficList.size() > 0) {
			dailyTotalBytes = 0;
			for (int i = 0; i < appTrafficList.size(); i++) {
				AppTrafficBean appTrafficBean = appTrafficList.get(i);
				// Dropping the last eight characters leaves the uid: uid 10045 followed by the
				// eight date digits gives back 10045.
				int appuid = Integer.parseInt(appTrafficBean.getUidDate().substring(0, appTrafficBean.getUidDate().length() - 8));
				long currentBytes = 0;
				String systemVersion = Build.VERSION.RELEASE;
				// On releases whose version string contains "4.3" the bytes come from the
				// proc/uid_stat tcp_rcv and tcp_snd files; elsewhere TrafficStats is used. A
				// non-numeric file content throws NumberFormatException out of this method.
				if ("4.3".equals(systemVersion)||systemVersion.contains("4.3")) {
					long app_rcv = Long.parseLong(FileUtils.readFileContent("proc/uid_stat/" + appuid + "/tcp_rcv"));
					long app_snd = Long.parseLong(FileUtils.readFileContent("proc/uid_stat/" + appuid + "/tcp_snd"));
					currentBytes = app_rcv + app_snd;
				} else {
					currentBytes = TrafficStats.getUidRxBytes(appuid)+ TrafficStats.getUidTxBytes(appuid);
				}
				// TrafficStats reports -1 when per-uid stats are unsupported, so such apps, and
				// apps with no traffic yet, are skipped.
				if (currentBytes > 0) {
					// A reading below the stored baseline means the kernel counters restarted, so
					// the whole current reading is added to today's usage for the active network
					// type.
					if (appTrafficBean.getTmpValue() > currentBytes) { // 计数器被重置(重启后)
						appTrafficBean.setTmpValue(currentBytes);
						if (networkType == 1) {
							appTrafficBean.setTodayWifiValue(appTrafficBean.getTodayWifiValue() + currentBytes);
						}
						if (networkType == 2) {
							appTrafficBean.setToday3GValue(appTrafficBean.getToday3GValue() + currentBytes);
						}
					} else if (appTrafficBean.getTmpValue() == 0) { // 第一次记录
						appTrafficBean.setTmpValue(currentBytes);
						appTrafficBean.setToday3GValue(0);
						appTrafficBean.setTodayWifiValue(0);
					} else { // 按当前网络类型累计
						if (networkType == 1) {
							appTrafficBean.setTodayWifiValue(appTrafficBean.getTodayWifiValue() + currentBytes - appTrafficBean.getTmpValue());
							appTrafficBean.setTmpValue(currentBytes);
						}
						if (networkType == 2) {
							appTrafficBean.setToday3GValue(appTrafficBean.getToday3GValue() + currentBytes - appTrafficBean.getTmpValue());
							appTrafficBean.setTmpValue(currentBytes);
						}
					}
					try {
						appTrafficDao.createOrUpdate(appTrafficBean);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}

		try {
			// Builds the year and month six months back. Months 7 to 12 give 1 to 6, always
			// padded; months 1 to 6 give 7 to 12 of the previous year, with 7 to 9 padded.
			// Example: month 03 gives the previous year with 09.
			StringBuffer halfYearAgo = new StringBuffer();
			String todayDate = DateUtils.getTodayDate();
			int month = Integer.parseInt(todayDate.substring(4, 6));
			int year = Integer.parseInt(todayDate.substring(0, 4));
			if (month > 6) {
				month = month - 6;
				halfYearAgo.append(year).append("0").append(month);
			} else {
				month = month + 6;
				year = year - 1;
				if (month >= 10) {
					halfYearAgo.append(year).append(month);
				} else {
					halfYearAgo.append(year).append("0").append(month);
				}
			}
			// Removes only rows whose uidDate contains that single year-month, so months older
			// than six back are not touched by this call.
			appTrafficDao.executeRaw("delete from AppTrafficBean where uidDate like '%" + halfYearAgo + "%'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * True only when wifi is not connected, mobile is connected and the screen is off;
     * updateDailyGprs counts usage only then.
     */
    private boolean isMobileOnlyWithScreenOff() {
    	ConnectivityManager manger=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    	NetworkInfo wifiInfo = manger.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	NetworkInfo mobileInfo = manger.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	boolean wifiConnected=wifiInfo.isConnected();
    	if(wifiConnected==false&&mobileInfo.isConnected()){
    		if(isScreenOn()==false){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	return false;
	}

	/**
	 * Opens BroadBandOrder when a user is logged in with a non-empty mobile number, otherwise
	 * MessagesLogin; both carry orderType "2" and wifi "done". It uses notification id 3, as do
	 * the GPRS on and off notices, so whichever is posted last replaces the one shown.
	 */
	void showBroadbandNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, "宽带智能提速", System.currentTimeMillis());
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.default_notify);
		remoteViews.setTextViewText(R.id.default_notify_text, "您的宽带可以进行移动宽带智能提速,点击提速。");
		notification.contentView = remoteViews;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("wifi", "done");
		if (appContext.hasUserLogin() && !"".equals(appContext.getUserMobile())) {
			intent.setClass(context, BroadBandOrder.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderType", "2");
			intent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(context, 3, intent, 3);
			notificationManager.notify(3, notification);
		} else {
			intent.setClass(context, MessagesLogin.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle bundle = new Bundle();
			bundle.putString("orderType", "2");
			intent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(context, 3, intent, 3);
			notificationManager.notify(3, notification);
		}
	}

	/**
	 * Mobile is checked first, so when both networks are up networkType becomes 2. A connecting
	 * network counts as connected. When neither is up, or on any exception, it returns false and
	 * leaves networkType unchanged.
	 */
	final boolean checkNetworkConnected() {
		boolean result = true; 
		Context myContext = getApplicationContext(); 
		try { 
			ConnectivityManager cnnm = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = cnnm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
			if (null == activeNetInfo || !activeNetInfo.isConnectedOrConnecting()) {
				activeNetInfo = cnnm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
				if (null == activeNetInfo || !activeNetInfo.isConnectedOrConnecting()) {
					result = false; 
				} else {
					networkType = 1;
				}
			} else {
				networkType = 2; 
			}
		} catch (Exception se) { 
			se.printStackTrace(); 
			result = false; 
		}
		return result; 
	}

	/**
	 * Opened lazily and closed and nulled in onDestroy, so a later call opens a new helper.
	 */
	private DatabaseGprs getGprsDatabase() {
		if (null == gprsDb) {
			gprsDb = DatabaseGprs.getDatabaseHelper(getApplicationContext());
		}
		return gprsDb;
	}

	final DatabaseTraffic getTrafficDatabase() {
		if (null == trafficDb) {
			trafficDb = DatabaseTraffic.getDatabaseHelper(getApplicationContext());
		}
		return trafficDb;
	}

	DatabaseHelper getLocalDatabase() {
		if (null == dbHelper) {
			dbHelper = DatabaseHelper.getDatabaseHelper(getApplicationContext());
		}
		return dbHelper;
	}
	/**
	 * 统计本月各应用的wifi及移动流量,按流量排序取前20个
	 */
	public final ArrayList<FlowTopTen> getTopTenApps(String tag) {
		ArrayList<FlowTopTen> appArrayList = new ArrayList<FlowTopTen>();
		try {
			PrefsHelper.getInt(this, "flowsumpost_all");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			List<AppTrafficBean> installedAppTraffic = getInstalledAppTraffic();
			String todayDate = com.cyvovik.util.DateUtils.getTodayDate();
			// The first six date digits are the year and month, so the LIKE matches any row from
			// this month.
			String curMonth=todayDate.substring(0, 6);
			Dao<AppTrafficBean, Integer> appTrafficDao = getTrafficDatabase().getAppTrafficDao();
			String monthSql = "select uidDate,packageName,appName,tmpValue,todayWifiValue,today3GValue from AppTrafficBean where uidDate like '%"
					+ curMonth + "%'";
			if(tag.equals("2")){
				String gprsMonthSql = "select uidDate,packageName,appName,tmpValue,todayWifiValue,today3GValue from AppTrafficBean where uidDate like '%"
						+ curMonth + "%'";
			}
			GenericRawResults<String[]> rawResults =appTrafficDao.queryRaw(monthSql);
			if (rawResults != null) {
				List<String[]> resultList = rawResults.getResults();
				if (resultList != null && resultList.size() > 0) {
					for (int i = 0; i < installedAppTraffic.size(); i++) {
						long wifiFlow = 0l;
						long gprsFlow = 0l;
						for (int j = 0; j < resultList.size(); j++) {
							if (installedAppTraffic.get(i).getPackageName().equals(resultList.get(j)[1])) {
								wifiFlow += Long.parseLong(resultList.get(j)[4]);
								gprsFlow = Long.parseLong(resultList.get(j)[5]) + gprsFlow;
							}
						}
						installedAppTraffic.get(i).setToday3GValue(gprsFlow);
						installedAppTraffic.get(i).setTodayWifiValue(wifiFlow);
					}
					Collections.sort(installedAppTraffic, new AppTrafficComparator(this));
					// Both bounds are needed because fewer than 20 apps may be installed.
					for (int i = 0; i < 20 && i < installedAppTraffic.size(); i++) {
						long gprsSum = installedAppTraffic.get(i).getToday3GValue(); 
						long wifiSum = installedAppTraffic.get(i).getTodayWifiValue();  
						FlowTopTen flowtotopten = new FlowTopTen();
						flowtotopten.setAppname(installedAppTraffic.get(i).getAppName());
						flowtotopten.setGprs(String.valueOf(gprsSum));
						flowtotopten.setWifi(String.valueOf(wifiSum));
						flowtotopten.setAllValue(String.valueOf(gprsSum+wifiSum));
						appArrayList.add(flowtotopten);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return appArrayList;  
	} 
	private Runnable initTask = new EmptyTrafficRunnable(this);

	Handler trafficHandler = new TrafficTimerHandler(this);
	Runnable trafficTask = new TrafficSyncStarter(this);

	Handler netHandler = new PollScheduleHandler(this);
	Runnable netTask = new AppTopUploadStarter(this);

	/**
	 * Receives connectivity messages from NetReceiver. onCreate posts initTask to it, and
	 * onDestroy removes stopTask from it.
	 */
	Handler netStateHandler = new TrafficStateHandler(this);
	 
 	/**
 	 * Turns mobile data on when the current hour:minute string equals the "gprsontime" preference,
 	 * "06:00" by default. The match is exact, so it must be called at least once in that minute,
 	 * and each call within the minute switches and notifies again. If the switch throws, no
 	 * notification is posted.
 	 */
 	public final void restoreGprsOnTime() {
 		MobileDataSwitcher mobileSwitcher = new MobileDataSwitcher(context);
 		String timeNow = DateUtils.getCurrentHourMinute();
 		String openimeString = PrefsHelper.getString(appContext, "gprsontime", "06:00");
 		if (timeNow.equals(openimeString)) {
 			try {
				mobileSwitcher.setMobileData(true);
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.icon, "宽带智能提速", System.currentTimeMillis());
				RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.default_notify);
				remoteViews.setTextViewText(R.id.default_notify_text, "现已恢复您的GPRS,请注意流量使用情况");
				notification.contentView = remoteViews;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("orderType", "2");
				intent.putExtras(bundle);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, intent, 3);
				notification.contentIntent = pendingIntent;
				notificationManager.notify(3, notification);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}

	} 

	/**
	 * Same matching as restoreGprsOnTime, but with "gprsofftime" ("22:00" by default), and it
	 * turns mobile data off.
	 */
	public final void shutGprsOffTime() {
		MobileDataSwitcher mobileSwitcher = new MobileDataSwitcher(context);
		String timeNow = DateUtils.getCurrentHourMinute();
		String openimeString = PrefsHelper.getString(appContext, "gprsofftime", "22:00");
		if (timeNow.equals(openimeString)) {
			try {
				mobileSwitcher.setMobileData(false);
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.icon, "宽带智能提速", System.currentTimeMillis());
				RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.default_notify);
				remoteViews.setTextViewText(R.id.default_notify_text, "您的GPRS已自动关闭,如需使用GPRS,请手动打开。");
				notification.contentView = remoteViews;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("orderType", "2");
				intent.putExtras(bundle);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, intent, 3);
				notification.contentIntent = pendingIntent;
				notificationManager.notify(3, notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
 

	/**
	 * Passed to HttpRequests.requestBroadband in uploadSpeedTime to receive its reply.
	 */
	Handler speedHandler = new BroadbandHandler(this);
	/**
	 * The first call only records the mobile byte baseline. Later calls add the growth to
	 * screenOffBytes while the screen is off, clear it while on, and turn mobile data off once it
	 * exceeds the limit. A lower counter reading after a reset gives a negative delta that shrinks
	 * the total.
	 */
	public final void checkScreenOffLimit() {
		MobileDataSwitcher mobileSwitcher = new MobileDataSwitcher(context);
		long mobile_change = TrafficStats.getMobileRxBytes() +TrafficStats.getMobileTxBytes() ; 
		if(lastMobileBytes>0){
			boolean screenOnState=isScreenOn();
			if(screenOnState==false){
				screenOffBytes+=mobile_change-lastMobileBytes;
			}else{
				screenOffBytes=0;
			}
		}
		lastMobileBytes=mobile_change;
		long screenoffusedflow=screenOffBytes; 
		String screenofflimitstring= PrefsHelper.getString(appContext, "screenofflimit", "");
		long screenofflimit;
		// An empty preference means 5 MB (5242880 bytes); otherwise the value is a whole number of
		// megabytes, so "10" gives 10485760. The product is computed in int, so values above 2047
		// overflow before widening, and a non-numeric value throws.
		if(screenofflimitstring.equals("")){
			screenofflimit=5*1024*1024;
		}else{
			screenofflimit=1024*1024*Integer.parseInt(PrefsHelper.getString(appContext, "screenofflimit", ""));
		}
		// The screen is read again here, so a state change between the two reads can skip the
		// accumulation but still act on the new state.
		boolean screenOnOff=isScreenOn();
		if(screenOnOff==false){
			if(screenoffusedflow>screenofflimit){
				try {
					
					mobileSwitcher.setMobileData(false);
					gprsOn=false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			if(gprsOn==false){
				try {
					mobileSwitcher.setMobileData(true);
					gprsOn=true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	} 
	Runnable speedTask = new TimeFlagToggleRunnable(this);
	 
	/**
	 * Acts only while wifi is connected. It requests a data upload on each call while
	 * "gatherPhone" is false, and sends at most one broadband request per day-of-month value kept
	 * in "speedtime". That value is stored only after the request returns without
	 * ServiceException, so a failed request is retried on the next call. A next call on the same
	 * day number of a later month is skipped.
	 */
	public final void uploadSpeedTime() { 
		int timenow = Integer.parseInt(DateUtils.getTodayDate().substring(6, 8));
		ConnectivityManager connectManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectManager2.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(wifiInfo.isConnected()){
			boolean prefNetState=PrefsHelper.getBoolean(appContext, "gatherPhone", false);
			if(prefNetState==false){
				AppContext.requestDataUpload(context);
			}
			int timebefore = PrefsHelper.getInt(appContext, "speedtime"); 
			if (timenow != timebefore) { 
				try {
					HttpRequests.requestBroadband(appContext, speedHandler, BoradBand.class, "", "");
					PrefsHelper.putInt(appContext, "speedtime", timenow);
				} catch (ServiceException e) {
					e.printStackTrace();
				}

			}
		}
		
	} 

	/**
	 * Like updateAppTraffic, but the delta goes to userFlow only when isMobileOnlyWithScreenOff
	 * holds. tmpFlow still moves to each new reading, so bytes used with the screen on or over
	 * wifi never reach userFlow.
	 */
	public final void updateDailyGprs() {
		Dao<DaliyGprsBean, ?> daliyGprsDao = null;
		try {
			daliyGprsDao = getGprsDatabase().getDaliyGprsDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		dailyGprsList = loadDailyGprs();
		if (dailyGprsList != null && dailyGprsList.size() > 0) {
			for (int i = 0; i < dailyGprsList.size(); i++) {
				DaliyGprsBean daliyGprsBean = dailyGprsList.get(i);
				// Same uid recovery as in updateAppTraffic: the last eight characters are today's
				// date.
				int appuid = Integer.parseInt(daliyGprsBean.getUiddate().substring(0, daliyGprsBean.getUiddate().length() - 8)); 
				long currentBytes =0;
				String systemVersion = Build.VERSION.RELEASE;
				if ("4.3".equals(systemVersion)||systemVersion.contains("4.3")) {
					String filePath_rcv = "proc/uid_stat/" + appuid + "/tcp_rcv";
					String fileStr_rcv = FileUtils.readFileContent(filePath_rcv);
					long app_rcv = Long.parseLong(fileStr_rcv);
					String filePath_snd = "proc/uid_stat/" + appuid + "/tcp_snd";
					String fileStr_snd = FileUtils.readFileContent(filePath_snd);
					long app_snd = Long.parseLong(fileStr_snd);
					currentBytes = app_rcv + app_snd;
				} else {
					currentBytes = TrafficStats.getUidRxBytes(appuid)+ TrafficStats.getUidTxBytes(appuid);
				}
				if (currentBytes > 0) {
					// tmpFlow advances on every sample. Usage is added only while the device is on
					// mobile data alone with the screen off.
					if (daliyGprsBean.getTmpFlow() > currentBytes) {  //当前tmpFlow比流量大，重启后
						// After a counter reset the whole new reading counts as usage, but only in
						// the screen-off mobile-only state.
						if(isMobileOnlyWithScreenOff()){
							daliyGprsBean.setUserFlow(daliyGprsBean.getUserFlow() + currentBytes);
						}
						daliyGprsBean.setTmpFlow(currentBytes);
					} else {
						if(isMobileOnlyWithScreenOff()){
							// A first sample sets userFlow to 0, and tmpFlow is then set below.
							if (daliyGprsBean.getTmpFlow() == 0) { // 当前tmpFlow为0，第一次
								daliyGprsBean.setUserFlow(0);
							} else {
								daliyGprsBean.setUserFlow(daliyGprsBean.getUserFlow() +currentBytes - daliyGprsBean.getTmpFlow());// 当前tmpFlow小于流量，后续累计
							}
						}
						daliyGprsBean.setTmpFlow(currentBytes);
					}
					try {
						daliyGprsDao.createOrUpdate(daliyGprsBean);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		 
		try {
			// Builds the previous month's year and month: month 1 gives month 12 of the previous
			// year, and months 2 to 10 give a zero-padded 01 to 09.
			StringBuffer lastmonth=new StringBuffer();
			String todayDate=DateUtils.getTodayDate();
			int month=Integer.parseInt(todayDate.substring(4, 6));
			int year=Integer.parseInt(todayDate.substring(0, 4));
			if(month>1){
				month=month-1;
				if(month>=10){
					lastmonth.append(year).append(month);
				}else{
					lastmonth.append(year).append("0").append(month);
				}
			}else{
				year=year-1;
				month=month+11;
				lastmonth.append(year).append(month);
			}
			// Deletes only rows from that previous month, keeping this month's rows.
			daliyGprsDao.executeRaw("delete from DaliyGprsBean where uidDate like '%"+lastmonth+"%'");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
	}

	Runnable monitorTask = new TrafficNotifyTask(this);

	Runnable stopTask = new TrafficSampleRunnable(this); 

	Handler phoneStateHandler = new TrafficServiceHandler(this);
	@Override
	protected void finalize() throws Throwable {
		Log.d("TrafficService", "finalize");
		super.finalize();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("TrafficService", "Bind");
		bindState = 2;
		return binder; 
	}

	 
	Runnable sumTask = new OrderChannelStarter(this);
	@Override
	public void onCreate() {
		appContext=(AppContext)getApplication();
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		context = getApplicationContext();
		netReceiver = new NetReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); 
		registerReceiver(netReceiver, filter);
		preferences = getSharedPreferences("buffer", Context.MODE_PRIVATE);
		todayBytes = preferences.getLong("today", 0);
		historyBytes = preferences.getLong("history", 0);
		sumLimitBytes = preferences.getLong("sum", 30 * 1024 * 1024);
		dayOfMonth = preferences.getInt("day", 1);
		notifyEnabled = preferences.getBoolean("notifi", true);
		// A stored day above today marks a month change. Example: stored 28 and today 3 moves
		// todayBytes into history, then the month branch clears history. A restart on the same day
		// number of a later month is seen as the same day.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		boolean monthChanged = dayOfMonth > today;
		if (dayOfMonth != today) {
			historyBytes += todayBytes;
			todayBytes = 0;
			dayOfMonth = today;
		}
		if (monthChanged) { // 换月
			historyBytes = 0;
			Dao<AppTrafficBean, Integer> dao;
			try {
				dao = getTrafficDatabase().getAppTrafficDao();
				// Zeroes the stored wifi and mobile totals of every row in the table, not only
				// this month's rows.
				dao.executeRaw("update appTrafficBean set wifiValue=0,flowValue=0,todayWifiValue=0,today3GValue=0 ");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		netStateHandler.post(initTask);
		try {
			// Uses the subscriber id, or the device identifier when that is null, empty or "0", as
			// the "imei" extra of a REGISTER intent sent to a service in this package. A
			// PendingIntent broadcast and an app id go with it.
			String imei_1 = appContext.readSubscriberId();
			if(imei_1 == null || "".equals(imei_1) || "0".equals(imei_1)) {
				imei_1 = appContext.getDeviceIdentifier();
			}
			
			Intent it = new Intent("com.pelvania.c2u.intent.REGISTER");
			it.setPackage(getPackageName());
			Intent intent = new Intent();
			PendingIntent pi  = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
			it.putExtra("app", pi);
			it.putExtra("appId", "APP_ID_PLACEHOLDER");
			it.putExtra("imei", imei_1);
			startService(it);
			
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	
		// Starts a RefreshThread bound to this service.
		RefreshThread origcount = new RefreshThread(this);
		origcount.start();

		 
		Log.d("TrafficService", "Create " + historyBytes + " " + todayBytes + " " + lastSavedBytes);
		TelephonyManager tele = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The listener reports call-state changes to this service until onDestroy stops it with
		// LISTEN_NONE.
		phoneStateListener = new TrafficPhoneStateListener(this);
		tele.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);// 监听呼叫状态

		// Seeds "flowsumpost_all" with 20 when it reads 0; onStart repeats this, and uploadFlowSum
		// may overwrite it with a server value.
		int flowsumpost_all=PrefsHelper.getInt(this, "flowsumpost_all");
		if(flowsumpost_all==0){
			PrefsHelper.putInt(this, "flowsumpost_all", 20);
		}
		super.onCreate();
	} 

	@Override
	public void onDestroy() {
		// stopTask is removed first, then state is saved while the counters are intact. The
		// receiver and call listener are released, and each database is closed and nulled so the
		// lazy getters would reopen it.
		netStateHandler.removeCallbacks(stopTask);
		saveState();
		unregisterReceiver(netReceiver);
		if (null != phoneStateListener) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
		Log.d("TrafficService", "destroy " + historyBytes + " " + todayBytes + " " + lastSavedBytes);
		if (null != trafficDb) {
			trafficDb.close();
			trafficDb = null;
		}
		if (null != dbHelper) {
			dbHelper.close();
			dbHelper = null;
		}
		if (null != gprsDb) {
			gprsDb.close();
			gprsDb = null;
		}
		AppManager.release(appContext);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Log.d("TrafficService", "low memory");
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d("TrafficService", "Rebind");
		bindState = 2;
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
		int flowsumpost_all=PrefsHelper.getInt(this, "flowsumpost_all");
		if(flowsumpost_all==0){
			PrefsHelper.putInt(this, "flowsumpost_all", 20);
		}
		super.onStart(intent, startId);
	} 

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("TrafficService", "startCommand");
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		bindState = 0;
		Log.d("TrafficService", "Unbind");
		return true; 
	}

	@Override
	public boolean stopService(Intent intent) {
		// Saves the counters before the stop request is passed on.
		saveState();
		Log.d("TrafficService", intent.getAction());
		Log.d("TrafficService", "stop " + historyBytes + " " + todayBytes + " " + lastSavedBytes);
		return super.stopService(intent);
	}

	/**
	 * Holds the service directly. On each connectivity broadcast it re-runs checkNetworkConnected,
	 * which also updates networkType, and sends netStateHandler a message with arg1 6 when
	 * connected or 8 when not.
	 */
	public static class NetReceiver extends BroadcastReceiver {
		final TrafficService service;

		public NetReceiver(TrafficService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != service.netStateHandler) {
				Message msg = service.netStateHandler.obtainMessage();
				boolean connected = service.checkNetworkConnected();
				if (connected) {
					msg.arg1 = 6;
				} else {
					msg.arg1 = 8;
				}
				service.netStateHandler.sendMessage(msg);
			}
			return;
		}
	}
	
}

package com.cyvovik.gprspush;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyvovik.model.DatabaseGprs;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

/** Shared steps of the traffic area's tests: the stand-in server, a logged-in user, the cached plan, apps. */
public final class TrafficTestSupport {
	public static final String MSISDN = "13800000003";

	private TrafficTestSupport() {
	}

	/**
	 * Starts the stand-in app server with server/traffic.json and points the JVM's HTTP proxy at it. As on
	 * Android, a SecurityManager the app creates itself (FileUtils) allows everything: the JVM's default
	 * policy would refuse its checks.
	 */
	@SuppressWarnings("removal")
	public static AppServer server() throws Exception {
		java.security.Policy.setPolicy(new java.security.Policy() {
			@Override
			public boolean implies(java.security.ProtectionDomain domain, java.security.Permission permission) {
				return true;
			}
		});
		return AppServer.start(new File(TrafficTestSupport.class.getResource("/server/traffic.json").toURI()))
				.useAsProxy();
	}

	/** The user as the login leaves him (number and token kept in the app's settings), on a phone with an IMEI. */
	public static void login(Context context) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000003");
		PrefsHelper.putString(context, "llgj_user_mobile", MSISDN);
		PrefsHelper.putString(context, "cyvovik_Token", "tok-" + MSISDN);
	}

	/**
	 * The plan as the traffic tab keeps it: a userMeal answer with one nationwide flow (type 1, id
	 * 6033041) of the given total, use and use today (KB), and the balance.
	 */
	public static void cachePlan(Context context, double balance, long total, long used, long today) {
		String json = "{\"dataType\":\"userMeal\",\"success\":1,\"msisdn\":\"" + MSISDN + "\",\"datas\":[{\"offerName\":\"4G飞享套餐58元\",\"balance\":"
				+ balance + ",\"totluse\":" + used + ",\"todaySum\":" + today
				+ ",\"flowinfos\":[{\"id\":\"6033041\",\"flowresname\":\"国内通用流量\",\"flowtype\":1,\"flowtotal\":"
				+ total + ",\"flowuse\":" + used + ",\"flowtoday\":" + today + ",\"orderNum\":1}]}]}";
		AppContext app = (AppContext) context.getApplicationContext();
		app.parseUserDetailMeal(json, MSISDN, DatabaseHelper.getDatabaseHelper(app));
	}

	/** Installs a user app (not a system one) with the given uid and label. */
	public static void installApp(Context context, String packageName, int uid, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.uid = uid;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Lets bindService on MessengerService reach a real MessengerService through its Messenger. */
	public static MessengerService bindableMessengerService(Application app) {
		MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessengerService.class),
				service.onBind(null));
		return service;
	}

	/**
	 * Empties the traffic and message tables. The app's database helpers are process-wide singletons
	 * that outlive a test, so each test starts from empty tables.
	 */
	public static void clearRows(Context context) throws Exception {
		DatabaseTraffic.getDatabaseHelper(context).getAppTrafficDao().deleteBuilder().delete();
		DatabaseGprs.getDatabaseHelper(context).getDaliyGprsDao().deleteBuilder().delete();
		MessageDatabaseHelper.getMessageDatabaseHelper(context).getMessageCenterBeanDao().deleteBuilder().delete();
	}

	/** Runs the main looper while the app's threads work, until the condition holds (at most 20 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}
}

package com.cyvovik;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.ui.AppStart;
import com.pelvania.c2u.PushClientTest;

import push.PushServer;
import server.AppServer;

/**
 * The start command's example (README). It does the host's part only: starts the stand-in app server
 * on loopback with one subscriber (src/test/resources/server/start.json), points the JVM's HTTP proxy
 * at it, starts the push stand-in beside it and points the push client at it, gives the phone that
 * subscriber's SIM on the operator's mobile network (type MOBILE, APN cmnet), launches
 * the launcher activity AppStart as Android would, runs the main looper until the splash opens the next
 * screen, and prints the activity now on top and the texts it shows.
 * With -Dstart.home=true it taps the introduction's enter button, and prints the home screen and its
 * traffic tab, which the tab host launches (Robolectric's TabHost does not, so this host does).
 * Last it prints what the device sent the push stand-in.
 * Not a test: surefire's default includes leave it out; run it with -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		AppServer server = AppServer.start(new File(StartExample.class.getResource("/server/start.json").toURI()))
				.useAsProxy();
		PushServer push = PushServer.start().useForClient();
		try {
			phone(RuntimeEnvironment.getApplication(), server.data.subscribers.get(0).imsi);
			Activity top = next(Robolectric.buildActivity(AppStart.class).setup().get());
			print("Activity on top", top);
			if (Boolean.getBoolean("start.home") && top.findViewById(R.id.startIB) != null) {
				top.findViewById(R.id.startIB).performClick();
				top = next(top);
				print("Activity on top", top);
			}
			if (top instanceof TabActivity) {
				Activity tab = currentTab((TabActivity) top);
				// until the tab has asked the server for the plan (at most 10 s), and 3 s more to show it
				for (long end = System.currentTimeMillis() + 10000; server.received("userMeal").isEmpty() && System.currentTimeMillis() < end;) {
					run(20);
				}
				run(3000);
				print("Its current tab", tab);
			}
			// the push client registers the device (at most 20 s)
			for (long end = System.currentTimeMillis() + 20000; !PushClientTest.commands(push).contains("DEVICE_REGISTER")
					&& System.currentTimeMillis() < end;) {
				run(20);
			}
			System.out.println("Push stand-in received: " + PushClientTest.commands(push));
		} finally {
			push.stop();
			server.stop();
		}
	}

	/** The phone: an IMEI, a SIM with this IMSI, on the operator's mobile network, phone state readable. */
	private static void phone(Application app, String imsi) {
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(mobile).setExtraInfo("cmnet");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("865000000000001");
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until the activity starts another one, then launches that one as Android would. */
	private static Activity next(Activity from) throws Exception {
		Intent intent;
		for (long end = System.currentTimeMillis() + 15000; (intent = shadowOf(from).getNextStartedActivity()) == null;) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(from.getClass().getName() + " opened no other screen");
			}
			run(20);
		}
		return Robolectric.buildActivity(type(intent), intent).setup().get();
	}

	/** Launches the tab host's current tab inside it, as its LocalActivityManager would. */
	private static Activity currentTab(TabActivity host) throws Exception {
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<? extends Activity> tab = Robolectric.buildActivity(type(intent), intent);
		shadowOf(tab.get()).setParent(host);
		((ShadowActivityGroup) shadowOf(host)).setCurrentActivity(tab.get());
		return tab.setup().get();
	}

	private static Class<? extends Activity> type(Intent intent) throws ClassNotFoundException {
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/**
	 * Lets the main looper run for about this long, its clock keeping pace with the real one, and
	 * starts the services the app asks for, as Android would: created once, then given each start.
	 */
	private static void run(long millis) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
				String name = intent.getComponent() != null ? intent.getComponent().getClassName()
						: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
				if (!SERVICES.containsKey(name)) {
					SERVICES.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				}
				SERVICES.get(name).withIntent(intent).startCommand(0, 1);
			}
		}
	}

	private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<String, ServiceController<? extends Service>>();

	private static void print(String what, Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println(what + ": " + activity.getClass().getName());
		for (String text : texts) {
			System.out.println("  " + text);
		}
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view.getContentDescription() != null) {
			texts.add("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

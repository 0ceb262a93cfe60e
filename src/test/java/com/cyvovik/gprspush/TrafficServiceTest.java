/*
 * Tests TrafficService and the app's start-up paths, with the UidTrafficStats shadow supplying
 * per-uid byte counters from its RECEIVED map. The first test samples mobile bytes into today's
 * row, keyed by uid plus date, and checks that the first sample only sets a baseline and that a
 * counter reset does not lose usage. It then uploads the month's sums. The other tests cover the
 * once-per-day broadband offer on WiFi and a sales-channel report that is cleared after it is
 * accepted. The last test checks that the boot broadcast starts both services only when auto-start
 * is on. Delayed work runs by advancing the main looper's clock with runFor.
 */
package com.cyvovik.gprspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyvovik.model.AppTrafficBean;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UidTrafficStats.class)
public class TrafficServiceTest {

	/**
	 * idleFor advances the looper's clock and runs every posted task that falls due within that
	 * time.
	 */
	private static void runFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The app's row of today, as the service keeps it. */
	private static AppTrafficBean row(Application app, int uid) throws Exception {
		// The key is the uid followed by today's date string, so each app has one row per day.
		return DatabaseTraffic.getDatabaseHelper(app).getAppTrafficDao().queryForEq("uidDate", uid + DateUtils.getTodayDate()).get(0);
	}

	@Test
	public void samplesEachAppsMobileBytesIntoTodaysRowAndUploadsTheSums() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppServer server = TrafficTestSupport.server();
		try {
			TrafficTestSupport.login(app);
			TrafficTestSupport.clearRows(app);
			TrafficTestSupport.installApp(app, "com.example.video", 10123, "视频");
			UidTrafficStats.RECEIVED.put(10123, 5000L);
			ServiceController<TrafficService> controller = Robolectric.buildService(TrafficService.class).create();
			TrafficService service = controller.get();

			// The connectivity broadcast (mobile data on) starts sampling: the first sample is the
			// baseline, the next one counts the bytes since.
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// Only the baseline is taken here: the tmp value holds 5000 and nothing is counted
			// yet.
			runFor(3);
			assertEquals(5000, row(app, 10123).getTmpValue());
			assertEquals(0, row(app, 10123).getToday3GValue());
			UidTrafficStats.RECEIVED.put(10123, 8000L);
			runFor(30);
			AppTrafficBean row = row(app, 10123);
			assertEquals("视频", row.getAppName());
			// 8000 - 5000 = 3000 bytes counted for today.
			assertEquals(3000, row.getToday3GValue());
			assertEquals(0, row.getTodayWifiValue());

			// Two minutes after start the service uploads the month's sums (appTopServlet).
			service.trafficHandler.post(service.trafficTask);
			// A zero duration runs the tasks that are already due, including the upload just
			// posted.
			runFor(0);
			TrafficTestSupport.waitFor(() -> !server.subscriber(TrafficTestSupport.MSISDN).appTops.isEmpty());
			// the app leaves itself out of the list by its name
			assertEquals("[视频 3000 0 3000]", server.subscriber(TrafficTestSupport.MSISDN).appTops.toString());
			int sent = server.subscriber(TrafficTestSupport.MSISDN).appTops.size();
			// The flowsumpost_all preference ends up equal to the number of entries the server
			// received.
			TrafficTestSupport.waitFor(() -> PrefsHelper.getInt(app, "flowsumpost_all") == sent);

			// the phone restarts: the kernel counter begins again from zero, and today keeps its usage
			UidTrafficStats.RECEIVED.put(10123, 1000L);
			runFor(30);
			assertEquals(4000, row(app, 10123).getToday3GValue());
			controller.destroy();
		} finally {
			server.stop();
		}
	}

	@Test
	public void onWifiTheSampleOffersTheBroadbandSpeedUpOncePerDay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppServer server = TrafficTestSupport.server();
		try {
			TrafficTestSupport.login(app);
			// The phone's details were gathered before (gather is another area's job).
			PrefsHelper.putBoolean(app, "gatherPhone", true);
			ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// WiFi is connected and active while mobile data is disconnected, so the sample takes
			// the WiFi branch.
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
					true, State.CONNECTED);
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
					DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.DISCONNECTED));
			shadowOf(connectivity).setActiveNetworkInfo(wifi);
			ServiceController<TrafficService> controller = Robolectric.buildService(TrafficService.class).create();
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			runFor(3);
			// The broadband account is asked for (kdts/getAcct); having one, the user is offered the speed-up.
			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			TrafficTestSupport.waitFor(() -> shadowOf(notifications).getNotification(3) != null);
			assertEquals(1, server.received("kdts/getAcct").size());
			// Another 30 seconds of samples still leaves a single account request, showing that
			// the offer is checked once per day.
			runFor(30);
			assertEquals(1, server.received("kdts/getAcct").size());
			controller.destroy();
		} finally {
			server.stop();
		}
	}

	@Test
	public void theSalesChannelIsReportedOnceAndThenCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppServer server = TrafficTestSupport.server();
		try {
			TrafficTestSupport.login(app);
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
			// The channel extras are passed exactly as the sales app would send them.
			Intent channel = new Intent().putExtra("cities", "MDU3MQ==").putExtra("county", "MDEx")
					.putExtra("businessoffice", "MDEx").putExtra("businesspeople", "MDAx");
			// startCommand(0, 1) passes no flags and start id 1.
			Robolectric.buildService(ServiceInReceiveMessage.class, channel).create().startCommand(0, 1);
			// The "unset" default tells a removed key apart from the empty string that acceptance
			// leaves behind.
			TrafficTestSupport.waitFor(() -> "".equals(PrefsHelper.getString(app, "cities", "unset")));
			assertEquals("", PrefsHelper.getString(app, "businesspeople", "unset"));
			// an accepted channel is not reported again
			runFor(180);
			assertEquals(1, server.received("orderChannelServlet").size());
			// the app at the point of sale starts it from outside
			assertTrue(app.getPackageManager().getServiceInfo(new ComponentName(app, ServiceInReceiveMessage.class), 0).exported);
		} finally {
			server.stop();
		}
	}

	/** The services started since the last call, by class name. */
	private static List<String> started(ShadowApplication shadow) {
		List<String> names = new ArrayList<String>();
		// Drains the queue of started-service intents, so each call returns only the starts made
		// since the previous one.
		for (Intent i; (i = shadow.getNextStartedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void bootStartsBothServicesOnlyWithAutoStartOn() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadow = shadowOf(app);
		// Discards starts made earlier so the first boot's list holds only what the boot started.
		started(shadow);
		PrefsHelper.putBoolean(app, "app_start_up", false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> none = started(shadow);
		assertFalse(none.contains(MessengerService.class.getName()));
		assertFalse(none.contains(TrafficService.class.getName()));

		PrefsHelper.putBoolean(app, "app_start_up", true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> both = started(shadow);
		assertTrue(both.contains(MessengerService.class.getName()));
		assertTrue(both.contains(TrafficService.class.getName()));
	}
}

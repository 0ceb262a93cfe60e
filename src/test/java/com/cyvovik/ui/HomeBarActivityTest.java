/*
 * Exercises the tabbed home screen: which activity each tab hosts, which services it starts, the
 * click records it appends to a file on external storage, and how it reacts to broadcasts on
 * "com.cyvovik.updateversion". The records are written off the main thread, so the tests poll the
 * file through records instead of reading it once. Broadcasts are handled on the main looper,
 * which each test idles before asserting.
 */
package com.cyvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.cyvovik.app.AppStore;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficService;
import com.cyvovik.info.Update;
import com.cyvovik.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeBarActivityTest {

	/**
	 * Finds the tab spec by tag through Robolectric's shadow and returns the class named in the
	 * intent the spec was built with.
	 */
	private static String content(TabHost tabs, String tag) {
		ShadowTabHost shadow = shadowOf(tabs);
		return shadowOf(shadow.getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
	}

	/** The click records written so far, once the record threads have had their time. */
	private static String records(File file, int lines) throws Exception {
		String text = "";
		// Counts lines by length difference: "a\nb\n" is 4 characters, 2 without newlines, so 2
		// lines. It rereads every 20 ms until at least lines newlines exist or 5 seconds pass,
		// then returns what it has so the caller's assertion shows the shortfall.
		for (long end = System.currentTimeMillis() + 5000; text.length() - text.replace("\n", "").length() < lines
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		}
		return text;
	}

	@Test
	public void showsFourTabsOnTrafficAndStartsBothServices() {
		HomeBarActivity home = Robolectric.buildActivity(HomeBarActivity.class).setup().get();
		TabHost tabs = home.getTabHost();
		assertEquals(TrafficActivity.class.getName(), content(tabs, "traffic"));
		assertEquals(RechargeActivity.class.getName(), content(tabs, "recharge"));
		assertEquals(SpeedUpActivity.class.getName(), content(tabs, "notify"));
		assertEquals(AppStore.class.getName(), content(tabs, "appStore"));
		assertEquals(0, tabs.getCurrentTab());
		List<String> started = new ArrayList<String>();
		// Drains every service start recorded on the application; only membership is asserted, not
		// order.
		for (Intent service; (service = shadowOf(home.getApplication()).getNextStartedService()) != null;) {
			started.add(service.getComponent().getClassName());
		}
		assertTrue(started.contains(TrafficService.class.getName()));
		assertTrue(started.contains(MessengerService.class.getName()));
	}

	@Test
	public void eachSwitchRecordsTheClickAndLoginGuardsRecharge() throws Exception {
		// Storage is mounted and the record file created before the activity starts, so click
		// records have a file to go to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), "myrecord.txt");
		file.createNewFile();
		HomeBarActivity home = Robolectric.buildActivity(HomeBarActivity.class).setup().get();

		home.findViewById(R.id.home_app_btn).performClick();
		assertEquals("appStore", home.getTabHost().getCurrentTabTag());
		// Only the fixed prefix is compared because the dwell time after it varies between runs.
		assertTrue(records(file, 1).startsWith("modelnumber:100000    clickcontent:60000004    dwelltime:"));

		// Nobody is logged in: the recharge tab sends back to traffic and opens the login screen.
		home.findViewById(R.id.home_recharge_btn).performClick();
		assertEquals("traffic", home.getTabHost().getCurrentTabTag());
		assertEquals(MessagesLogin.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The second line belongs to the recharge click, although the tab ended back on traffic.
		assertTrue(records(file, 2).split("\n")[1].startsWith("modelnumber:400000    clickcontent:60000001"));
	}

	@Test
	public void reactsToTheHomeBroadcasts() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), "myrecord.txt");
		file.createNewFile();
		HomeBarActivity home = Robolectric.buildActivity(HomeBarActivity.class).setup().get();
		// With a mobile number stored the user counts as logged in, so here the recharge tab is
		// selected instead of redirecting to login as in the previous test.
		PrefsHelper.putString(home, "llgj_user_mobile", "13800000001");

		// The traffic tab's balance button: select the recharge tab, recorded as a traffic-screen click.
		Intent surplus = new Intent("com.cyvovik.updateversion");
		surplus.putExtra("TABFLAG", true);
		surplus.putExtra("TABRECHARGE", true);
		home.sendBroadcast(surplus);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("recharge", home.getTabHost().getCurrentTabTag());
		assertTrue(records(file, 1).contains("clickcontent:10000003"));

		// Back on the speed-up tab: back to traffic, recorded as leaving tab 2.
		SpeedUpActivity speed = Robolectric.buildActivity(SpeedUpActivity.class).setup().get();
		// The key goes to a separately built speed-up activity, yet the home screen's tab changes
		// once the main looper has run.
		speed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("traffic", home.getTabHost().getCurrentTabTag());
		assertTrue(records(file, 2).split("\n")[1].contains("clickcontent:20000000"));

		Intent guide = new Intent("com.cyvovik.updateversion");
		guide.putExtra("LOGIN2", true);
		home.sendBroadcast(guide);
		shadowOf(Looper.getMainLooper()).idle();
		View leader = home.findViewById(R.id.leader);
		// The LOGIN2 extra shows the leader overlay; a click on it hides it with GONE, not
		// INVISIBLE.
		assertEquals(View.VISIBLE, leader.getVisibility());
		leader.performClick();
		assertEquals(View.GONE, leader.getVisibility());

		// A version check's answer: the update notices are cleared; this version is not newer.
		NotificationManager notices = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is posted under id 3 beforehand so its clearing can be seen;
		// shadowOf(notices).size() counts what is left.
		notices.notify(3, new Notification());
		Intent version = new Intent("com.cyvovik.updateversion");
		version.putExtra("UPDATEVERSION", true);
		version.putExtra("updateData", new Update());
		home.sendBroadcast(version);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notices).size());

		Intent elsewhere = new Intent("com.cyvovik.updateversion");
		elsewhere.putExtra("ONLYUSERLOGIN", true);
		home.sendBroadcast(elsewhere);
		shadowOf(Looper.getMainLooper()).idle();
		// The ONLYUSERLOGIN extra shows a dialog and stores false under alertloginalways; reading
		// with default true makes the check fail if nothing was stored.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(PrefsHelper.getBoolean(home, "alertloginalways", true));
	}
}

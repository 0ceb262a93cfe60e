/*
 * Runs each traffic detail screen under Robolectric on rows written straight into the app's
 * databases and on daily totals put on the AppServer subscriber, then reads what the screen
 * renders. Before each test, setUp starts the server, logs in and clears earlier rows, and
 * tearDown stops the server, so no test sees another test's rows or server. todayRow and
 * previousMonth build the inputs: todayRow installs an app and writes its AppTrafficBean for
 * today, and previousMonth gives the year and month before the current one. Screens load
 * asynchronously, so each test uses waitFor until an adapter, flag or view is set before asserting
 * on it.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficTestSupport;
import com.cyvovik.model.AppTrafficBean;
import com.cyvovik.model.DaliyGprsBean;
import com.cyvovik.model.DatabaseGprs;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.util.DateUtils;

import server.AppServer;

/** The traffic detail screens, each opened as the app opens it, on the service's rows and the stand-in's days. */
@RunWith(RobolectricTestRunner.class)
public class TrafficDetailScreensTest {
	/**
	 * One application is shared by the helpers and screens of a test; Robolectric gives each test
	 * a fresh one.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;
	/**
	 * Read once per test instance; the tests join it with a uid to key today's rows.
	 */
	private final String today = DateUtils.getTodayDate();
	/**
	 * Its first six characters are the year and month: test
	 * 'dailyFlowListsTheServersDaysAndOpensOneDay' splits them into four year digits and two month
	 * digits, and appending "01" or "02" gives the key of a day in this month.
	 */
	private final String month = today.substring(0, 6);

	/**
	 * The order matters: the server must be up before login, and the rows are cleared last so
	 * counts such as getCount() == 2 see only this test's rows.
	 */
	@Before
	public void setUp() throws Exception {
		server = TrafficTestSupport.server();
		TrafficTestSupport.login(app);
		TrafficTestSupport.clearRows(app);
	}

	/**
	 * JUnit runs this even when a test fails, so a failing test still frees the server for the
	 * next one.
	 */
	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
	 * has no such id.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A row of today's traffic for an installed app, as TrafficService writes it. */
	private void todayRow(String pkg, int uid, String name, long wifi, long mobile) throws Exception {
		// The package is installed under the uid before its row is written, so the row and the
		// installed app share one uid.
		TrafficTestSupport.installApp(app, pkg, uid, name);
		AppTrafficBean bean = new AppTrafficBean();
		// The key is the uid with today's date appended, for example 10123 followed by today's
		// date, so rows for two uids on one day never collide.
		bean.setUidDate(uid + today);
		bean.setPackageName(pkg);
		bean.setAppName(name);
		// The running total is the sum of both networks, e.g. 1024 wifi + 2048 mobile = 3072.
		bean.setTmpValue(wifi + mobile);
		bean.setTodayWifiValue(wifi);
		bean.setToday3GValue(mobile);
		DatabaseTraffic.getDatabaseHelper(app).getAppTrafficDao().createOrUpdate(bean);
	}

	private static String previousMonth() {
		// Starting from the first of the month keeps the result in the month just before the
		// current one; in January, Calendar rolls the year back as well.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("yyyyMM").format(c.getTime());
	}

	@Test
	public void todaysAppsLargestFirstAndClose() throws Exception {
		// The news row (0 + 512000) is far larger than the video row (1024 + 2048 = 3072), so a
		// list sorted largest first must put news on top.
		todayRow("com.example.video", 10123, "视频", 1024, 2048);
		todayRow("com.example.news", 10124, "新闻", 0, 512000);
		TrafficDaliyActivity daliy = Robolectric.buildActivity(TrafficDaliyActivity.class).setup().get();
		// The adapter is set only after the rows have been read, so a null adapter means the load
		// is not done yet.
		waitFor(() -> daliy.appListView.getAdapter() != null);
		ListView list = daliy.appListView;
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// Row 0 is the news app, which shows that the order comes from the traffic totals and not
		// from insertion order.
		assertEquals("新闻", text(first, R.id.tv_app_name));
		// The back button finishes the screen rather than opening another.
		daliy.findViewById(R.id.back_btn).performClick();
		assertTrue(daliy.isFinishing());
	}

	@Test
	public void dailyFlowListsTheServersDaysAndOpensOneDay() throws Exception {
		// Two days of this month go to the server: day 01 with 1536 and day 02 with 800.
		server.subscriber(TrafficTestSupport.MSISDN).daily.put(month + "01", 1536L);
		server.subscriber(TrafficTestSupport.MSISDN).daily.put(month + "02", 800L);
		DaliyFlowActivity days = Robolectric.buildActivity(DaliyFlowActivity.class).setup().get();
		waitFor(() -> days.dayList.getAdapter() != null);
		assertEquals(2, days.dayList.getAdapter().getCount());
		// Row 0 is day 02, so the newest day comes first.
		View latest = days.dayList.getAdapter().getView(0, null, days.dayList);
		// The date key is shown with dashes, e.g. year, "-", month, "-02".
		assertEquals(month.substring(0, 4) + "-" + month.substring(4) + "-02", text(latest, R.id.tv_show_date));
		// 800 is shown with one decimal and a K suffix.
		assertEquals("800.0K", text(latest, R.id.tv_show_flow));

		// Clicking row 0 opens that day's detail.
		days.dayList.performItemClick(latest, 0, 0);
		Intent open = shadowOf(days).getNextStartedActivity();
		assertEquals(DaliyDetailActivity.class.getName(), open.getComponent().getClassName());
		// The extras carry the raw date key and the flow without its unit, "800.0", which
		// DaliyDetailActivity reads back.
		assertEquals(month + "02", open.getStringExtra("date"));
		assertEquals("800.0", open.getStringExtra("flow"));
	}

	@Test
	public void anEmptyMonthShowsTheNoDataView() throws Exception {
		// With no server days and no rows, the load ends on the no-data view.
		DaliyFlowActivity days = Robolectric.buildActivity(DaliyFlowActivity.class).setup().get();
		waitFor(() -> days.noDataLayout.getVisibility() == View.VISIBLE);
		// The progress bar is hidden once loading ends, even on an empty result.
		assertEquals(View.INVISIBLE, days.findViewById(R.id.llProgress).getVisibility());

		// A day without traffic opens its detail straight on the empty view.
		Intent intent = new Intent(app, DaliyDetailActivity.class).putExtra("date", today).putExtra("flow", "0");
		// With a flow extra of "0" the detail screen shows the empty view straight away, without
		// waiting for a load.
		DaliyDetailActivity detail = Robolectric.buildActivity(DaliyDetailActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, detail.noDataLayout.getVisibility());
	}

	@Test
	public void oneDaysAppsWithTheirShare() throws Exception {
		// 3072 and 1024 add up to 4096, so the video app's share is 3072 / 4096 = 75.0%.
		todayRow("com.example.video", 10123, "视频", 0, 3072);
		todayRow("com.example.news", 10124, "新闻", 0, 1024);
		// Day and total come in as extras, as DaliyFlowActivity sends them on a row click.
		Intent intent = new Intent(app, DaliyDetailActivity.class).putExtra("date", today).putExtra("flow", "4");
		DaliyDetailActivity detail = Robolectric.buildActivity(DaliyDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.appList.getAdapter() != null);
		// Row 0 is the larger app, so this screen also sorts by traffic.
		View first = detail.appList.getAdapter().getView(0, null, detail.appList);
		assertEquals("视频", text(first, R.id.tv_show_appname));
		assertEquals("75.0%", text(first, R.id.tv_show_precent));
	}

	@Test
	public void oneAppsScreenOffDays() throws Exception {
		// The screen-off row is keyed the same way, uid and then the date; userFlow 2048 is the
		// value shown, while tmpFlow 9000 never shows up below.
		DaliyGprsBean day = new DaliyGprsBean();
		day.setUiddate("10123" + today);
		day.setPackageName("com.example.video");
		day.setAppName("视频");
		day.setTmpFlow(9000);
		day.setUserFlow(2048);
		DatabaseGprs.getDatabaseHelper(app).getDaliyGprsDao().createOrUpdate(day);
		// The app total shown in the header comes from the "appsum" extra as given, not from a sum
		// the screen works out.
		Intent intent = new Intent(app, FlowDetailActivity.class).putExtra("appname", "视频").putExtra("appsum", "2K");
		FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.detailList.getAdapter() != null);
		// One row for the one day written.
		assertEquals(1, detail.detailList.getAdapter().getCount());
		View row = detail.detailList.getAdapter().getView(0, null, detail.detailList);
		// 2048 is shown as "2K".
		assertEquals("2K", text(row, R.id.tv_for_flow));
		assertEquals("2K", text(detail.getWindow().getDecorView(), R.id.tv_app_sum));
	}

	@Test
	public void useDetailShowsTheMonthsDaysAndApps() throws Exception {
		// This month's single day, 2048, must show as "2.0MB"; the previous month's 1024 must show
		// as "1.0MB" once that month is picked.
		server.subscriber(TrafficTestSupport.MSISDN).daily.put(month + "01", 2048L);
		server.subscriber(TrafficTestSupport.MSISDN).daily.put(previousMonth() + "05", 1024L);
		// Today's row totals 1024 + 2048 = 3072, which the screen shows as "3.0KB" of app traffic
		// this month.
		todayRow("com.example.video", 10123, "视频", 1024, 2048);
		// Opened from the traffic tab's detail entry.
		DialogUtilsOpener.open(app);
		// openTrafficDetail starts the screen from the application context; its intent is taken
		// and replayed here so the screen gets the same extras.
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<TrafficUseDetailActivity> controller = Robolectric.buildActivity(TrafficUseDetailActivity.class, intent).setup();
		TrafficUseDetailActivity use = controller.get();
		// Both must hold: flowLoaded marks that the server's days are in, and a set adapter marks
		// that the app list is in.
		waitFor(() -> use.flowLoaded && use.adapter != null);
		assertEquals("移动网络流量共2.0MB ", text(use.getWindow().getDecorView(), R.id.tv_month_total));
		assertEquals(1, use.appsListView.getAdapter().getCount());
		assertEquals("本月应用共使用流量3.0KB ", text(use.getWindow().getDecorView(), R.id.tv_total_flow));
		// dateLayout6 is the current month; parseInt drops a leading zero, so month "05" gives "5"
		// followed by the month sign.
		assertEquals(Integer.parseInt(month.substring(4)) + "月", ((TextView) use.dateLayout6.getChildAt(0)).getText());

		// dateLayout5 is the month before, whose traffic comes in as month2Traffic.
		use.dateLayout5.performClick();
		waitFor(() -> use.month2Traffic != null);
		assertEquals("移动网络流量共1.0MB ", text(use.getWindow().getDecorView(), R.id.tv_month_total));
		// dateLayout4 is hidden after the switch.
		assertEquals(View.INVISIBLE, use.dateLayout4.getVisibility());
		// closing the screen takes it off the app's screen stack
		controller.pause().stop().destroy();
		// AppManager keeps its screens in a static list; reading it by reflection shows that
		// destroy removed this one.
		assertFalse(((List<?>) ReflectionHelpers.getStaticField(AppManager.class, "activityStack")).contains(use));
	}

	@Test
	public void screenOffAppsSummedFromTheDailyRows() throws Exception {
		// With the app installed but no screen-off rows, the screen must show its no-apps view.
		TrafficTestSupport.installApp(app, "com.example.video", 10123, "视频");
		FlowScreenoffAcitvity none = Robolectric.buildActivity(FlowScreenoffAcitvity.class).setup().get();
		waitFor(() -> none.adapter != null);
		assertEquals(View.VISIBLE, none.noAppLayout.getVisibility());

		DaliyGprsBean day = new DaliyGprsBean();
		day.setUiddate("10123" + today);
		day.setPackageName("com.example.video");
		day.setAppName("视频");
		day.setUserFlow(3072);
		DatabaseGprs.getDatabaseHelper(app).getDaliyGprsDao().createOrUpdate(day);
		// A new screen is built because the list is read when the screen is set up, so the first
		// instance would not see the new row.
		FlowScreenoffAcitvity screenoff = Robolectric.buildActivity(FlowScreenoffAcitvity.class).setup().get();
		waitFor(() -> screenoff.adapter != null);
		View row = screenoff.listView.getAdapter().getView(0, null, screenoff.listView);
		assertEquals("视频", text(row, R.id.tv_app_name));
		// 3072 is shown as "3K", and the header sentence ends with the same sum of all rows.
		assertEquals("3K", text(row, R.id.tv_app_sum));
		assertEquals("以下软件在锁屏期间共消耗数据流量3K", screenoff.flowText.getText().toString());
		// Clicking an app opens its per-day screen-off detail.
		screenoff.listView.performItemClick(row, 0, 0);
		assertEquals(FlowDetailActivity.class.getName(), shadowOf(screenoff).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flowMealShowsTheCachedPlanAndRefreshesFromTheServer() throws Exception {
		TrafficTestSupport.cachePlan(app, 3.5, 1048576, 102400, 0);
		FlowMealActivity meal = Robolectric.buildActivity(FlowMealActivity.class).setup().get();
		// The cached plan is on screen at once, before any answer from the server.
		assertEquals("100.0M", text(meal.adapter.getView(0, null, meal.listView), R.id.flow_use_sum));
		// An answer cut off on the way is not readable: the screen keeps the cached plan.
		String cutOff = "{\"dataType\":\"userMeal\",\"success\":1,\"msisdn\":\"" + TrafficTestSupport.MSISDN + "\",\"datas\":[{\"offerName\":\"4G";
		// What 200 is delivered straight to the screen's handler with the cut-off text; the JSON
		// cannot be parsed, so the adapter keeps the cached values.
		meal.handler.dispatchMessage(Message.obtain(meal.handler, 200, cutOff));
		assertEquals("100.0M", text(meal.adapter.getView(0, null, meal.listView), R.id.flow_use_sum));
		// Pull to refresh: the plan comes again from the server (userMeal).
		meal.listView.refreshListener.onAction();
		// Only an answer from the server brings "1945.6M", so the check waits both for the request
		// and for the new value.
		waitFor(() -> !server.received("userMeal").isEmpty()
				&& text(meal.adapter.getView(0, null, meal.listView), R.id.flow_use_sum).equals("1945.6M"));
	}

	@Test
	public void flowMealPullWithoutAConnectionEndsTheRefresh() throws Exception {
		TrafficTestSupport.cachePlan(app, 3.5, 1048576, 102400, 0);
		FlowMealActivity meal = Robolectric.buildActivity(FlowMealActivity.class).setup().get();
		// With no active network, a refresh cannot reach the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The user pulls the list down far and lets go.
		long t = android.os.SystemClock.uptimeMillis();
		// A finger goes down at y = 20.
		meal.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		// It moves down in 20-pixel steps to y = 400; each event's time is offset by its y so the
		// events stay in order.
		for (int y = 40; y <= 400; y += 20) {
			meal.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// Letting go at y = 400, far enough for a pull to start a refresh.
		meal.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
		// Runs the work the release posted to the main thread, so the header is back in its final
		// state.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View header = meal.listView.getAdapter().getView(0, null, meal.listView);
		// The header is back on the pull label with the spinner gone, and the server got no
		// request, so the refresh ended without a connection.
		assertEquals(app.getString(R.string.pull_to_refresh_pull_label), text(header, R.id.head_tipsTextView));
		assertEquals(View.GONE, header.findViewById(R.id.head_progressBar).getVisibility());
		assertTrue(server.received("userMeal").isEmpty());
	}

	@Test
	public void flowTurnShowsWhatTheLoaderFinds() {
		// Idling the main looper lets the loader finish; it finds nothing here, so no child views
		// are added.
		FlowTurnActivity turn = Robolectric.buildActivity(FlowTurnActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, turn.turnLayout.getChildCount());
		// The back button finishes the screen.
		turn.findViewById(R.id.goback).performClick();
		assertTrue(turn.isFinishing());
	}

	@Test
	public void soleScreens() throws Exception {
		SoleListActivity list = Robolectric.buildActivity(SoleListActivity.class).setup().get();
		// Without an answer for the sole list, the refresh view shows and the scroll view stays
		// hidden.
		waitFor(() -> list.findViewById(R.id.sole_refreshs).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.solescroll).getVisibility());
		// The number is shown masked, as on the traffic tab.
		assertEquals("138****0003", text(list.getWindow().getDecorView(), R.id.recharge_msisdn));

		// The detail screen opens with a cached plan that has no meals.
		Intent intent = new Intent(app, SoleDetailActivity.class).putExtra("flowcode", "6033050").putExtra("title", "视频");
		((AppContext) app).parseUserDetailMeal("{\"dataType\":\"userMeal\",\"success\":1,\"datas\":[]}",
				TrafficTestSupport.MSISDN, DatabaseHelper.getDatabaseHelper(app));
		// With an empty plan, the hint reads as the title with a suffix appended.
		SoleDetailActivity noMeals = Robolectric.buildActivity(SoleDetailActivity.class, intent).setup().get();
		assertEquals("视频流量", text(noMeals.adapter.getView(0, null, noMeals.listView), R.id.flow_hint_free_time));

		// Offline the detail screen shows the cached plan's directed flows and asks for a new plan.
		TrafficTestSupport.cachePlan(app, 3.5, 1048576, 102400, 0);
		// Offline, the detail screen cannot fetch a new plan itself.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SoleDetailActivity detail = Robolectric.buildActivity(SoleDetailActivity.class, intent).setup().get();
		// params gets "usermeal" once the cached plan has been read.
		waitFor(() -> detail.params.get("usermeal") != null);
		assertEquals("视频流量包", text(detail.getWindow().getDecorView(), R.id.recharge_msisdn));
		// Any broadcast with this action and REFRESHFLOWMEALNOW set to true counts as the request
		// for a new plan.
		boolean asked = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			asked |= "com.cyvovik.messageslogin".equals(sent.getAction()) && sent.getBooleanExtra("REFRESHFLOWMEALNOW", false);
		}
		assertTrue(asked);
		// The plan has no directed flow for this code: the screen says it is not ordered.
		View page = detail.adapter.getView(0, null, detail.listView);
		// The cached plan has no directed flow for code 6033050, so the page says it is not
		// ordered.
		assertEquals("您尚未订购视频流量包", text(page, R.id.sole_flow_no));
		// A second page open at once keeps its own views when the first one is drawn again.
		SoleDetailActivity music = Robolectric.buildActivity(SoleDetailActivity.class,
				new Intent(intent).putExtra("title", "音乐")).setup().get();
		// The second screen's page is drawn first; redrawing the first page with its own view then
		// must leave the second page's text as it was, so the two adapters share no views.
		View musicPage = music.adapter.getView(0, null, music.listView);
		detail.adapter.getView(0, page, detail.listView);
		assertEquals("音乐流量", text(musicPage, R.id.flow_hint_free_time));
	}

	/** Opens the use detail screen the way the traffic tab's entries do. */
	private static final class DialogUtilsOpener {
		/**
		 * Calls the same opener that the traffic tab's detail entries use, with "500000" as given.
		 */
		static void open(Context context) {
			com.cyvovik.util.DialogUtils.openTrafficDetail(context, "500000");
		}
	}
}

/*
 * Runs UserBillActivity under Robolectric against a business server started before each test and
 * stopped after it. cachedPlan logs in and saves a userMeal plan as row 1 with a chosen billing
 * month; the screen reads that month, asks the server for the bill and lays out the last six
 * months. One test checks the bill, the chart drawn once the window has focus, and a switch to an
 * earlier month; the other checks a month with no bill.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.BusinessTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.TextView;

import com.cyvovik.chart.ChartView;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.UserDatas;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UserBillActivityTest {
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own server, stopped in stopServer even if the test fails.
		server = BusinessTestSupport.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The logged-in user's plan as the home screen cached it (row 1), with its billing month. */
	private static void cachedPlan(String billMonth) {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The user must be logged in before the plan is saved, so the screen finds a logged-in
		// number with its plan.
		BusinessTestSupport.login(app);
		UserDatas plan = new UserDatas();
		plan.setId("1");
		plan.setMsisdn(MSISDN);
		plan.setMonth(billMonth);
		// The plan's own billMonth matches the row's month, so both agree on the month the screen
		// starts from.
		plan.setDatas("{\"dataType\":\"userMeal\",\"success\":1,\"billMonth\":\"" + billMonth + "\",\"datas\":[]}");
		DatabaseHelper helper = DatabaseHelper.getDatabaseHelper(app);
		AppContext.saveUserDatas(plan, helper);
		// The helper is closed here; the screen opens its own.
		helper.close();
	}

	private static String text(UserBillActivity bill, int id) {
		return ((TextView) bill.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBillOfTheMonthItsChartAndSwitchesMonths() throws Exception {
		cachedPlan("202611");
		ActivityController<UserBillActivity> controller = Robolectric.buildActivity(UserBillActivity.class).setup();
		UserBillActivity bill = controller.get();
		waitFor(() -> !text(bill, R.id.tv_show_sumcost).isEmpty());
		// The request carries only the month part of "202611", "11".
		assertEquals("11", server.received("userbill").get(0).param("month"));
		assertEquals("客户姓名: 李四", text(bill, R.id.tv_detail_name));
		assertEquals("61.5元", text(bill, R.id.tv_show_sumcost));
		assertEquals("11月", text(bill, R.id.tv_sixth_month));
		// Six months end at the billing month, so 11 is the sixth and 06 the first.
		assertEquals("06月", text(bill, R.id.tv_first_month));
		assertEquals(1, ((android.view.ViewGroup) bill.findViewById(R.id.outmeal_cost)).getChildCount());

		// The chart is added only once the window gets focus, so it is checked after
		// windowFocusChanged.
		controller.windowFocusChanged(true);
		assertTrue(bill.chartArea.getChildAt(0) instanceof ChartView);

		// fifth_datas is the month before the billing month, so the total and billing period
		// switch to October 2026.
		bill.findViewById(R.id.fifth_datas).performClick();
		assertEquals("58.0元", text(bill, R.id.tv_show_sumcost));
		assertEquals("计费周期: 2026.10.01-2026.10.31", text(bill, R.id.et_detail_time));
	}

	@Test
	public void aMonthWithoutABillSaysSo() throws Exception {
		// The server has no bill for "202609", so the screen shows its refresh view with that
		// message, hides the refresh button and hides the bill.
		cachedPlan("202609");
		UserBillActivity bill = Robolectric.buildActivity(UserBillActivity.class).setup().get();
		waitFor(() -> bill.refreshLayout.getVisibility() == View.VISIBLE);
		assertEquals("您该月没有历史账单记录", text(bill, R.id.refresh_hint1));
		assertEquals(View.INVISIBLE, bill.refreshButton.getVisibility());
		assertEquals(View.GONE, bill.scrollView.getVisibility());
	}
}

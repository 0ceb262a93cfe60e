/*
 * Checks the recharge area against the business test server. The tab shows the masked logged-in
 * number, opens the flow purchase page in Web with a URL built from URLs.URL_API_HOST, and its
 * records menu leads to RechargeRecord, which loads two records. Without a number, the tab shows
 * the not-logged-in text and a zero balance, and leaves none of its receivers registered after
 * destroy. The bank-card page loads URLs.RECHAGER with the number DES-encrypted in a header and
 * hands apk downloads to an ACTION_VIEW intent.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		server = BusinessTestSupport.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Finds a TextView under root and returns its text as a String. A missing id or a view that is
	 * not a TextView fails the test with an exception.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabShowsTheNumberAndItsRecordsMenuOpensTheRechargeRecords() throws Exception {
		BusinessTestSupport.login(RuntimeEnvironment.getApplication());
		// the tab opens with a cached plan that has no meals
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.parseUserDetailMeal("{\"dataType\":\"userMeal\",\"success\":1,\"datas\":[]}", BusinessTestSupport.MSISDN,
				DatabaseHelper.getDatabaseHelper(app));
		RechargeActivity tab = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The 11-digit number keeps its first three and last four digits and masks the middle
		// four, giving 138****0002.
		assertEquals("138****0002", text(tab.getWindow().getDecorView(), R.id.recharge_msisdn));
		tab.findViewById(R.id.buy_flow).performClick();
		Intent web = shadowOf(tab).getNextStartedActivity();
		assertEquals(Web.class.getName(), web.getComponent().getClassName());
		assertEquals(URLs.URL_API_HOST + "llgj.jsp", web.getStringExtra("llgjloadurl"));
		tab.findViewById(R.id.recharge_record).performClick();
		// The records entry first shows a popup menu, and the recharge item inside the menu starts
		// RechargeRecord.
		assertTrue(tab.popupWindow.isShowing());
		tab.popupWindow.getContentView().findViewById(R.id.pop_window_recharge).performClick();
		Intent next = shadowOf(tab).getNextStartedActivity();
		assertEquals(RechargeRecord.class.getName(), next.getComponent().getClassName());

		// The activity is built from the intent the tab started, so it receives the same extras.
		RechargeRecord records = Robolectric.buildActivity(RechargeRecord.class, next).setup().get();
		// The records arrive from the server without blocking setup. The first group being
		// expanded is the sign that the list has been filled.
		waitFor(() -> records.expandableListView.isGroupExpanded(0));
		assertEquals(2, records.records.size());
		// With a null convertView, getChildView inflates a fresh row for group 0, child 0, so the
		// test can read that row's text fields.
		View first = records.expandableListView.getExpandableListAdapter().getChildView(0, 0, false, null,
				records.expandableListView);
		assertEquals("50", text(first, R.id.tv_bussines_title_alert_money));
		assertEquals("2026-11-02 10:15:00", text(first, R.id.tv_bussines_title_alert_normal_time));
	}

	@Test
	public void withoutANumberTheTabShowsNotLoggedIn() {
		ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
		RechargeActivity tab = controller.get();
		assertEquals("您尚未登录", text(tab.getWindow().getDecorView(), R.id.recharge_msisdn));
		assertEquals("0", text(tab.getWindow().getDecorView(), R.id.recharge_telephone_balance));
		// leaving the tab leaves none of its receivers registered
		controller.pause().stop().destroy();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(0, app.getReceiversForIntent(new Intent("com.cyvovik.refresh.recharge.title")).size());
		assertEquals(0, app.getReceiversForIntent(new Intent("com.cyvovik.refresh.recharge.close.pop")).size());
	}

	@Test
	public void theBankCardPageOpensTheRechargePageForTheUserAndHandsDownloadsToTheBrowser() throws Exception {
		BusinessTestSupport.login(RuntimeEnvironment.getApplication());
		RechargeBankCardActivity card = Robolectric.buildActivity(RechargeBankCardActivity.class).setup().get();
		ShadowWebView page = shadowOf((WebView) card.findViewById(R.id.recharge_web));
		assertEquals(URLs.RECHAGER, page.getLastLoadedUrl());
		// The header value is DES-encrypted, and decrypting it must give back the logged-in
		// number.
		assertEquals(BusinessTestSupport.MSISDN,
				DesUtil.decrypt(page.getLastAdditionalHttpHeaders().get("llgj-up-calling-line-id")));
		// The download listener is called directly, as the WebView would call it for an apk link.
		// The page must pass the URL to an ACTION_VIEW intent instead of downloading it itself.
		page.getDownloadListener().onDownloadStart("http://app.mobiledata.example/bank.apk", "", "",
				"application/vnd.android.package-archive", 1024);
		Intent browser = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.mobiledata.example/bank.apk", browser.getDataString());
	}
}

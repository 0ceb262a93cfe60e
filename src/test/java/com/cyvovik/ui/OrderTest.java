/*
 * Orders a recommended package from a message detail screen against the business test server. The
 * first confirmation is refused, and the server's log shows the product and action type that were
 * sent. After BusinessEndpoints.pay is called for the number and product, a second order succeeds.
 * The order helper walks through the confirmation dialog and the result dialog each time.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.BusinessTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.MessageCenterBean;

import server.AppServer;
import server.BusinessEndpoints;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		server = BusinessTestSupport.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens a recommendation message, taps its package and confirms the order; returns the result text. */
	private String order(MessageDetailActivity detail) throws Exception {
		// This dialog is remembered so the wait below can tell the new result dialog from
		// whichever dialog was latest before the tap, including the previous order's result.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		detail.recommendLayout.getChildAt(0).findViewById(R.id.recommendone).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("10元/次", ((TextView) confirm.getWindow().findViewById(R.id.tv_alert_dialog_msg_head_order)).getText());
		confirm.getWindow().findViewById(R.id.btn_alert_dialog_ok_order).performClick();
		// The result dialog appears only after the server replies. The test waits until the latest
		// dialog is neither the confirmation nor the one from before.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm && ShadowAlertDialog.getLatestAlertDialog() != before);
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_alert__flow_dialog_msg))
				.getText().toString();
	}

	@Test
	public void aRecommendedPackageOrderIsRefusedUntilPaid() throws Exception {
		BusinessTestSupport.login(RuntimeEnvironment.getApplication());
		MessageCenterBean message = new MessageCenterBean();
		message.setType(1);
		message.setTitle("流量提醒");
		message.setDetail("本月流量即将用完");
		message.setMsisdn(MSISDN);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
				.putExtra("orderType", "1").putExtra("setBean", message);
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		// The detail screen fills recommendLayout without blocking setup, so the test waits for
		// its single package row before ordering.
		waitFor(() -> detail.recommendLayout.getChildCount() == 1);

		assertEquals("因系统繁忙，订购失败，请稍后再试！", order(detail));
		// get(0) is the request from the first order, and its parameters carry product 1001 and
		// action lljy10.
		AppServer.Request sent = server.received("newjybServlet").get(0);
		assertEquals("1001", sent.param("productId"));
		assertEquals("lljy10", sent.param("actType"));

		// After pay is called for this number and product 1001, the same order returns the success
		// message instead of the refusal.
		BusinessEndpoints.pay(server, MSISDN, "1001");
		assertEquals("您成功开通10元流量加油包业务!", order(detail));
	}
}

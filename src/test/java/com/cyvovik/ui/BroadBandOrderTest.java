/*
 * Exercises the BroadBandOrder speed-up screen, and TrafficService's speed-up check, against the
 * local server from business.json. Setup logs the user in and reports an active Wi-Fi connection.
 * Each test edits the S and O values of the subscriber's product records on the server, then
 * drives the screen's buttons and dialogs. It checks the widgets and reads those same records
 * back.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.BusinessTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficService;
import com.cyvovik.info.ProductsInfo;

import server.AppServer;
import server.BusinessEndpoints;

@RunWith(RobolectricTestRunner.class)
public class BroadBandOrderTest {
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		server = BusinessTestSupport.server();
		BusinessTestSupport.login(RuntimeEnvironment.getApplication());
		// The phone is on the home broadband's Wi-Fi.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the screen and waits for the account to show (the window gains focus: the chart is sized). */
	private BroadBandOrder open() throws Exception {
		ActivityController<BroadBandOrder> controller = Robolectric.buildActivity(BroadBandOrder.class).setup();
		// The looper is idled before the window gains focus, so the work queued during setup runs
		// first. The wait then requires exactly one account request and a non-empty user name.
		shadowOf(Looper.getMainLooper()).idle();
		BroadBandOrder order = controller.windowFocusChanged(true).get();
		waitFor(() -> server.received("kdts/getAcct").size() == 1 && order.usernameTextView.getText().length() > 0);
		return order;
	}

	private ProductsInfo product(String id) {
		// Looks up a product among the server's records for the subscriber: the tests edit these
		// before opening the screen and read them after the requests.
		for (ProductsInfo p : server.subscriber(MSISDN).broadbandProducts) {
			if (p.getProductId().equals(id)) {
				return p;
			}
		}
		// An unknown id fails the test with the id as the message.
		throw new AssertionError(id);
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAccountStartsAndPausesTheSpeedUp() throws Exception {
		BroadBandOrder order = open();
		assertEquals("zj****78", order.usernameTextView.getText().toString());
		assertEquals("开始", order.stopButton.getText().toString());

		order.stopButton.performClick();
		waitFor(() -> "暂停".equals(order.stopButton.getText().toString()));
		// Starting sets S of P50 to 1, and the screen then shows 50M in the rate view and 20M in
		// the old plan view.
		assertEquals(1, product("P50").getS());
		assertEquals("50M", order.broadDataTextView.getText().toString());
		assertEquals("20M", order.oldMealNameView.getText().toString());

		order.stopButton.performClick();
		waitFor(() -> "开始".equals(order.stopButton.getText().toString()));
		assertEquals(0, product("P50").getS());
		// Pausing sends kdts/stop with the running product's id as pro, and S goes back to 0.
		assertEquals("P50", server.received("kdts/stop").get(0).param("pro"));
	}

	/** With no product available the user reads the rules, picks a product and confirms; returns the answer's dialog. */
	private AlertDialog orderSecondProduct(BroadBandOrder order) throws Exception {
		// The remind box is checked before ordering. In the list dialog, position 1 is the product
		// whose name the confirm dialog must then show.
		order.remindCheckBox.setChecked(true);
		order.orderButton.performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		ListView products = (ListView) list.getWindow().findViewById(R.id.products_list);
		products.performItemClick(null, 1, 1);
		list.getWindow().findViewById(R.id.about_dialog_ok_next).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100M2小时5元包", text(confirm, R.id.alert_dialog_broad_bus));
		confirm.getWindow().findViewById(R.id.about_dialog_ok_broad_order).performClick();
		// the answer's dialog follows the "业务办理中..." progress dialog
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The wait above skips both the confirm dialog and the progress dialog, so this is the
		// dialog holding the server's answer.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void orderingAProductIsRefusedUntilPaid() throws Exception {
		// With O of P50 at 0 there is no product available, so the button offers to order rather
		// than to choose.
		product("P50").setO(0);
		BroadBandOrder order = open();
		assertEquals("开始提速", order.orderButton.getText().toString());

		AlertDialog refused = orderSecondProduct(order);
		assertEquals("订购异常", text(refused, R.id.tv_alert_token_title));
		assertTrue(text(refused, R.id.tv_alert_token_dialog_msg).startsWith("订单未支付"));
		// A refused order leaves O of P100 at 0.
		assertEquals(0, product("P100").getO());

		// After the order is paid on the server, the same steps succeed and O of P100 becomes 1.
		BusinessEndpoints.pay(server, MSISDN, "P100");
		AlertDialog done = orderSecondProduct(order);
		assertEquals("您已成功订购100M2小时5元包", ((TextView) done.getWindow().findViewById(R.id.text_content)).getText());
		assertEquals(1, product("P100").getO());
	}

	/** Picks the product at the position in the list dialog that is showing and taps its "立即开启". */
	private static void pick(int position) {
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) list.getWindow().findViewById(R.id.products_list)).performItemClick(null, position, position);
		list.getWindow().findViewById(R.id.about_dialog_ok_next).performClick();
	}

	@Test
	public void withTwoProductsTheUserPicksOneAndSwitchesToTheOther() throws Exception {
		// With P100 also ordered there are two products, so the button offers a choice instead of
		// an order.
		product("P100").setO(1);
		BroadBandOrder order = open();
		assertEquals("选择可用产品", order.orderButton.getText().toString());
		order.orderButton.performClick();
		pick(1);
		waitFor(() -> product("P100").getS() == 1 && "100M".equals(order.broadDataTextView.getText().toString()));

		// Switching goes through the product chooser layout. Picking position 0 must pause P100
		// and start P50, and the last dialog names both products.
		order.findViewById(R.id.layout_product_chose).performClick();
		pick(0);
		waitFor(() -> product("P50").getS() == 1 && "50M".equals(order.broadDataTextView.getText().toString()));
		assertEquals(0, product("P100").getS());
		assertEquals("已为您暂停100M2小时5元包\n并开启50M4小时2元包",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.text_content)).getText());
	}

	@Test
	public void withoutABroadbandAccountTheTrafficServiceOffersNoSpeedUp() throws Exception {
		// The notification manager is fetched before the service is built, so the later check
		// reads the same manager the service posts to.
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		TrafficService service = Robolectric.buildService(TrafficService.class).create().get();
		// With the account cleared before the upload, the server answers kdts/getAcct without one.
		server.subscriber(MSISDN).broadbandAcct = null;
		service.uploadSpeedTime();
		waitFor(() -> server.received("kdts/getAcct").size() == 1);
		// After the request the test waits another 500 ms so that any late notification would
		// already be posted before it checks that id 3 is absent.
		long settled = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertNull(shadowOf(notifications).getNotification(3));
	}
}

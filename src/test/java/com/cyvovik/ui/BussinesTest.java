/*
 * Opens the Bussines screen with the business.json server and a logged-in user. One test checks
 * the expandable list built from the server's records. The other checks the dialog shown when the
 * saved token differs from the server's.
 */
package com.cyvovik.ui;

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

import android.view.View;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BussinesTest {
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		server = BusinessTestSupport.server();
		BusinessTestSupport.login(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void showsThePackageAndRefuelRecordsInTheirGroups() throws Exception {
		Bussines bussines = Robolectric.buildActivity(Bussines.class).setup().get();
		// The test treats the expansion of group 1 as the sign that loading has finished, and only
		// then reads the adapter's groups and rows.
		waitFor(() -> bussines.expandableList.isGroupExpanded(1));
		assertEquals("套餐记录", bussines.adapter.getGroup(0));
		assertEquals(2, bussines.adapter.getChildrenCount(0));
		assertEquals("4G飞享套餐58元|当前在用", bussines.adapter.getChild(0, 0));
		assertEquals("流量套餐20元|已订购,次月生效", bussines.adapter.getChild(0, 1));
		// A null convertView makes getChildView build a new row, whose two text views are then
		// read directly.
		View row = bussines.adapter.getChildView(1, 0, true, null, bussines.expandableList);
		assertEquals("10元流量加油包", ((TextView) row.findViewById(android.R.id.text1)).getText());
		assertEquals("2次", ((TextView) row.findViewById(android.R.id.text2)).getText());
	}

	@Test
	public void aStaleTokenAsksForANewLogin() throws Exception {
		// The server's token and the saved token differ, so the screen has to answer with the
		// re-login dialog.
		server.subscriber(BusinessTestSupport.MSISDN).token = "tok-new";
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "cyvovik_Token", "tok-old");
		Robolectric.buildActivity(Bussines.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		TextView message = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_alert_token_dialog_msg);
		assertEquals("检测到您的账号登录异常，请重新登录", message.getText());
	}
}

/*
 * Checks smaller screens one behaviour each: the limit editor's validation and result, back
 * buttons, and the about page's introduction link and phone call. It also checks the tab
 * launchers, the per-app traffic list read from DatabaseTraffic, and the traffic group's back key
 * sending an exit broadcast. Every activity is built with Robolectric, and started activities are
 * checked only by the intent they were given.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.AppTrafficBean;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

	@Test
	public void editTextReturnsAValidLimit() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
				.putExtra("month_limit", "month_limit").putExtra("inputText", "0").putExtra("titleRemind", "月使用限额");
		EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
		assertEquals("月使用限额", ((TextView) edit.findViewById(R.id.edit_text_bar)).getText().toString());
		edit.findViewById(R.id.user_submit).performClick();
		// With these extras, submitting before typing shows the input-error toast and does not
		// return a result.
		assertEquals("输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.user_set)).setText("300");
		edit.findViewById(R.id.user_submit).performClick();
		// A valid submit returns code 2 with the value under month_use_limit, the pair
		// FlowRemindActivity is given in RemindSettingsTest.
		assertEquals(2, shadowOf(edit).getResultCode());
		assertEquals("300", shadowOf(edit).getResultIntent().getStringExtra("month_use_limit"));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void commonProblemsCloseOnBack() {
		CommonProblemActivity problems = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
		problems.findViewById(R.id.goback).performClick();
		assertTrue(problems.isFinishing());
	}

	@Test
	public void aboutOpensTheIntroductionAndCallsTheOperator() throws Exception {
		AboutForUsActivity about = Robolectric.buildActivity(AboutForUsActivity.class).setup().get();
		about.findViewById(R.id.about_for_us_text6).performClick();
		assertEquals(IntroductionActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.about_for_us_text4).performClick();
		// The dial entry first shows a confirmation dialog, and only that dialog's OK button
		// starts the call.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.about_dialog_ok).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		// the call needs the permission the manifest asks for
		assertTrue(Arrays.asList(about.getPackageManager().getPackageInfo(about.getPackageName(), PackageManager.GET_PERMISSIONS)
				.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
	}

	@Test
	public void tab3TestOpensTheBroadbandOrder() {
		Tab3_test_Activity tab = Robolectric.buildActivity(Tab3_test_Activity.class).setup().get();
		tab.findViewById(R.id.btn_show_speed).performClick();
		assertEquals(BroadBandOrder.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void testUiListsTodaysAppTraffic() throws Exception {
		AppTrafficBean bean = new AppTrafficBean();
		// uidDate is a uid followed by today's date, the same form of key that NetSpeedTest
		// queries with.
		bean.setUidDate("10123" + DateUtils.getTodayDate());
		bean.setAppName("浏览器");
		bean.setPackageName("com.example.browser");
		bean.setTmpValue(5);
		bean.setTodayWifiValue(7);
		bean.setToday3GValue(9);
		DatabaseTraffic.getDatabaseHelper(RuntimeEnvironment.getApplication()).getAppTrafficDao().create(bean);
		Test_ui ui = Robolectric.buildActivity(Test_ui.class).setup().get();
		ListView list = (ListView) ui.findViewById(R.id.iv_for_show);
		// Test_ui fills its list without blocking setup, so the test waits until the adapter
		// exists and holds exactly one row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_for_gprs);
		// The row's gprs field shows "gprs" followed by today3GValue, which is 9 here. The Wi-Fi
		// value 7 and the tmp value 5 do not appear in it.
		assertEquals("gprs9", row.getText().toString());
	}

	@Test
	public void trafficGroupHostsTheTrafficScreenAndBackAsksToExit() {
		TrafficActivityGroup group = Robolectric.buildActivity(TrafficActivityGroup.class).setup().get();
		assertEquals(1, ((LinearLayout) group.findViewById(R.id.activitygroup_view)).getChildCount());
		// onKeyDown returns true, so the back key is consumed. The exit request is then the last
		// broadcast sent, with action updateversion and EXIT set.
		assertTrue(group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent exit = sent.get(sent.size() - 1);
		assertEquals("com.cyvovik.updateversion", exit.getAction());
		assertTrue(exit.getBooleanExtra("EXIT", false));
	}
}

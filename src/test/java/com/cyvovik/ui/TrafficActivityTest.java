package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficTestSupport;
import com.cyvovik.info.Advert;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

/** The traffic tab: the plan left and used as the stand-in server reports it, and the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class TrafficActivityTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePlanLeftAndUsedFromTheServer() throws Exception {
		AppServer server = TrafficTestSupport.server();
		try {
			TrafficTestSupport.login(RuntimeEnvironment.getApplication());
			TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class).setup().get();
			// The answer is stamped as the last calibration and kept for the other screens.
			waitFor(() -> !"".equals(PrefsHelper.getString(traffic, "lastCalibrationTime", "")));
			assertEquals(1, server.received("userMeal").size());
			assertEquals("138****0003", traffic.titleText.getText().toString());
			// 1 GB nationwide, 921.6 MB used; the directed flow does not count towards the total.
			View plan = traffic.listAdapter.getView(0, null, traffic.pullDownView.getListView());
			assertEquals("剩102M", text(plan, R.id.total_num_tw));
			assertEquals("剩102M", text(plan, R.id.all_num_tw));
			assertEquals("尚未开通", text(plan, R.id.free_num_tw));
			assertEquals("3.5", text(plan, R.id.surplus_tw_price));
		} finally {
			server.stop();
		}
	}

	@Test
	public void showsThePlanInALocaleWithADecimalComma() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		AppServer server = TrafficTestSupport.server();
		try {
			TrafficTestSupport.login(RuntimeEnvironment.getApplication());
			TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class).setup().get();
			waitFor(() -> !"".equals(PrefsHelper.getString(traffic, "lastCalibrationTime", "")));
			View plan = traffic.listAdapter.getView(0, null, traffic.pullDownView.getListView());
			assertEquals("剩102M", text(plan, R.id.total_num_tw));
		} finally {
			server.stop();
			Locale.setDefault(before);
		}
	}

	@Test
	public void masksOnlyTheMiddleDigitsOfTheNumber() {
		TrafficTestSupport.login(RuntimeEnvironment.getApplication());
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "llgj_user_mobile", "13800000000");
		TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		assertEquals("138****0000", traffic.titleText.getText().toString());
	}

	@Test
	public void asksToLogInWhenNobodyIs() {
		ActivityController<TrafficActivity> controller = Robolectric.buildActivity(TrafficActivity.class).setup();
		TrafficActivity traffic = controller.get();
		View plan = traffic.listAdapter.getView(0, null, traffic.pullDownView.getListView());
		assertEquals("点击登录", text(plan, R.id.change_login_hint));
		assertEquals("剩0M", text(plan, R.id.total_num_tw));
		traffic.findViewById(R.id.traffic_search_btn).performClick();
		assertEquals(MessagesLogin.class.getName(),
				shadowOf(traffic).getNextStartedActivity().getComponent().getClassName());
		// leaving the tab leaves its receiver unregistered
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.cyvovik.messageslogin")).size());
	}

	@Test
	public void pullingUpOpensTheSecondPageWithTheServersFunctions() throws Exception {
		AppServer server = TrafficTestSupport.server();
		try {
			TrafficTestSupport.login(RuntimeEnvironment.getApplication());
			// The server's content has one advert, whose image is missing on the server.
			Advert advert = new Advert();
			advert.setAdid(1);
			advert.setAdname("流量特惠");
			advert.setOrdernum(1);
			advert.setAdimgurl("http://app.mobiledata.example/images/ad1.png");
			server.data.adverts.add(advert);
			TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class).setup().get();
			// The pull-down view calls onUpdate when the list is pulled up; the slide's end opens the page.
			traffic.onUpdate();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent second = shadowOf(traffic).getNextStartedActivity();
			while (second != null && !TrafficTwoActivity.class.getName().equals(second.getComponent().getClassName())) {
				second = shadowOf(traffic).getNextStartedActivity();
			}
			TrafficTwoActivity page = Robolectric.buildActivity(TrafficTwoActivity.class, second).setup().get();
			assertEquals("138****0003", page.titleText.getText().toString());
			// Two seconds after opening it asks the server for the home content (content).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			waitFor(() -> "流量商城".equals(text(page.getWindow().getDecorView(), R.id.net_function_first_title_2)));
			assertEquals(View.VISIBLE, page.findViewById(R.id.net_function_first_2).getVisibility());
			assertEquals(1, server.received("content").size());
			// The banner image cannot be downloaded: the user is told so.
			waitFor(() -> "Image error!".equals(ShadowToast.getTextOfLatestToast()));
			// Opened again, the page loads the kept advert's image at once, before it asks for content again.
			int shown = ShadowToast.shownToastCount();
			Robolectric.buildActivity(TrafficTwoActivity.class, second).setup();
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals("Image error!", ShadowToast.getTextOfLatestToast());
			assertEquals(1, server.received("content").size());
		} finally {
			server.stop();
		}
	}
}

/*
 * Each test starts a server from the messages fixture and stores four messages: three for the
 * logged-in number and one for another number. It then opens the message centre as a user would,
 * from the traffic tab's search button. Screens started from there are launched from their
 * recorded intents through next and open, which keep every controller so tearDown can close them
 * in reverse. Assertions read list rows, dialogs and toasts, and check the database directly
 * through stored.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.model.MessageDatabaseHelper;

import server.AppServer;

/** The message centre: its list and filters, a message's detail, the delete screen, a pushed news item. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
	private static final String MSISDN = "13800000004";
	private AppServer server;
	private AppContext app;
	/**
	 * Controllers in launch order; tearDown walks the list backwards so the newest screen closes
	 * first.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		// The server is built from the messages fixture on the test classpath and stopped in
		// tearDown.
		server = AppServer.start(new File(getClass().getResource("/server/messages.json").toURI())).useAsProxy();
		app = (AppContext) RuntimeEnvironment.getApplication();
		app.setUserMobile(MSISDN);
		save("m1", 1, "流量已用90%", "本月流量已用90%", MSISDN);
		save("m2", 2, "话费余额不足", "话费余额不足10元", MSISDN);
		save("m3", 4, "新功能上线", "http://example.com/news/3", MSISDN);
		// Saved under another number, so every count below is 3, not 4, which shows the lists keep
		// to the user's own messages.
		save("x1", 1, "别人的消息", "不该显示", "13900000000");
	}

	@After
	public void tearDown() {
		// the screens close as Android closes them (the delete screen resets the rows' select mode)
		for (int i = opened.size() - 1; i >= 0; i--) {
			// Pause, stop, destroy follows the same lifecycle order Android uses when a screen
			// closes.
			opened.get(i).pause().stop().destroy();
		}
		server.stop();
	}

	private void save(String id, int type, String title, String detail, String msisdn) {
		MessageCenterBean bean = new MessageCenterBean();
		bean.setId(id);
		bean.setType(type);
		bean.setTitle(title);
		bean.setDetail(detail);
		bean.setMsisdn(msisdn);
		bean.setDaytime("2026-12-16");
		AppContext.saveMessageCenterBean(bean, MessageDatabaseHelper.getMessageDatabaseHelper(app));
	}

	private MessageCenterBean stored(String id) throws Exception {
		List<MessageCenterBean> rows = MessageDatabaseHelper.getMessageDatabaseHelper(app).getMessageCenterBeanDao().queryForEq("id", id);
		// Returns null once the row is gone, which is how the delete tests confirm a deletion.
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static List<String> titles(Activity activity) {
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.messagelists);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(text(list.getChildAt(i), R.id.messagetitle));
		}
		return titles;
	}

	private static View row(Activity activity, String title) {
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.messagelists);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (title.equals(text(list.getChildAt(i), R.id.messagetitle))) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Launches the activity the given one started, as Android would. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Rebuilds the started activity from its class name and the recorded intent, so any extras
		// the caller set reach the new screen.
		return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		opened.add(controller);
		return controller.setup().get();
	}

	private MessageCenterActivity openFromTrafficTab() throws Exception {
		TrafficActivity traffic = open(TrafficActivity.class, null);
		traffic.findViewById(R.id.traffic_search_btn).performClick();
		return next(traffic);
	}

	private static void click(Dialog dialog, int id) {
		dialog.getWindow().findViewById(id).performClick();
	}

	@Test
	public void listsTheUsersMessagesFiltersThemAndRefreshes() throws Exception {
		MessageCenterActivity center = openFromTrafficTab();
		assertEquals("3", text(center, R.id.messageall));
		// The other number's message is absent, and the rows come in the reverse of the order they
		// were saved.
		assertEquals("[新功能上线, 话费余额不足, 流量已用90%]", titles(center).toString());
		// The filter popup's view is reached through the activity's popupWindow field without
		// showing it; it holds 3 in all and 1 under flowmsg_text.
		View popup = center.popupWindow.getContentView();
		assertEquals("3条", text(popup, R.id.allmsg_text));
		assertEquals("1条", text(popup, R.id.flowmsg_text));

		popup.findViewById(R.id.flowmessage).performClick();
		assertEquals("流量消息", text(center, R.id.messagecenter_bar_hint));
		assertEquals("[流量已用90%]", titles(center).toString());

		// a refresh broadcast (as the detail and delete screens send) reloads the filter it names
		save("m4", 1, "流量已用完", "本月流量已用完", MSISDN);
		// The refresh extra "1" names the active filter; the new m4 row matches it, so the
		// filtered list grows from one row to two.
		app.sendBroadcast(new Intent("com.cyvovik.messagesrefresh").putExtra("MSGREFRESH", true).putExtra("refresh", "1"));
		// The reload finishes asynchronously, so the test polls the row count.
		waitFor(() -> titles(center).size() == 2);
		assertEquals("[流量已用完, 流量已用90%]", titles(center).toString());
		// The header count now follows the filter: 2, not the 4 messages stored for the user.
		assertEquals("2", text(center, R.id.messageall));
	}

	@Test
	public void detailMarksTheMessageReadOffersAPackageAndDeletesIt() throws Exception {
		MessageCenterActivity center = openFromTrafficTab();
		row(center, "流量已用90%").findViewById(R.id.messageone).performClick();
		MessageDetailActivity detail = next(center);
		assertEquals("本月流量已用90%", text(detail, R.id.msg_detail_msg));
		// Opening the detail screen already marks the message read in the database.
		assertEquals(1, stored("m1").getReadstate());
		LinearLayout recommends = (LinearLayout) detail.findViewById(R.id.msg_recommend_lists);
		// The recommendation arrives after the screen opens, hence the wait for its one row.
		waitFor(() -> recommends.getChildCount() == 1);
		assertEquals("20元流量加油包", text(recommends.getChildAt(0), R.id.recommendtitle));

		detail.findViewById(R.id.deletemessage).performClick();
		// Two dialogs in turn: the confirm, then a notice whose second button finishes the detail
		// screen.
		click(ShadowDialog.getLatestDialog(), R.id.message_dig_ok);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("条信息已删除", text(done.getWindow().getDecorView(), R.id.message_dilog2));
		click(done, R.id.message_dig_ok_agin);
		assertTrue(detail.isFinishing());
		assertEquals(null, stored("m1"));
	}

	@Test
	public void deleteScreenDeletesTheCheckedMessages() throws Exception {
		MessageCenterActivity center = openFromTrafficTab();
		center.findViewById(R.id.deletemessage).performClick();
		MessageDeleteActivity delete = next(center);
		((CheckBox) delete.findViewById(R.id.deletemessage_all)).setChecked(false);
		((CheckBox) row(delete, "话费余额不足").findViewById(R.id.message_check)).setChecked(true);
		// Clearing the all box first leaves only the one checked row, so the confirm dialog shows
		// the count 1.
		delete.findViewById(R.id.message_delete_ok).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("1", text(confirm.getWindow().getDecorView(), R.id.message_dilog_sum));
		click(confirm, R.id.message_dig_ok);
		click(ShadowDialog.getLatestDialog(), R.id.message_dig_ok_agin);
		// The delete screen redraws its own list after the deletion.
		assertEquals("[新功能上线, 流量已用90%]", titles(delete).toString());
		assertEquals(null, stored("m2"));
	}

	@Test
	public void deleteScreenRefusesAnEmptySelection() throws Exception {
		MessageCenterActivity center = openFromTrafficTab();
		center.findViewById(R.id.deletemessage).performClick();
		MessageDeleteActivity delete = next(center);
		((CheckBox) delete.findViewById(R.id.deletemessage_all)).setChecked(false);
		// With nothing checked no confirm dialog opens; a toast shows instead, and all three rows
		// and m2 remain.
		delete.findViewById(R.id.message_delete_ok).performClick();
		assertEquals("无信息可删除", ShadowToast.getTextOfLatestToast());
		assertEquals(3, titles(delete).size());
		assertEquals("话费余额不足", stored("m2").getTitle());
	}

	@Test
	public void pushedNewsOpensInThePushDetail() throws Exception {
		MessageCenterActivity center = openFromTrafficTab();
		row(center, "新功能上线").findViewById(R.id.messageone).performClick();
		// m3 was saved with a link as its detail; the centre opens it in the push detail screen,
		// which loads that link into its web view.
		PushDetailActivity push = next(center);
		assertEquals("新功能上线", text(push, R.id.tv_show_head));
		assertEquals("http://example.com/news/3", shadowOf((WebView) push.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(1, stored("m3").getReadstate());
	}
}

/*
 * Drives the feedback screen under Robolectric. The helper builds the activity, fills the contents
 * and contact fields and presses submit. Each test then checks either what the test server
 * recorded or which toast appeared. The sending test needs a running server and a logged-in user,
 * and it stops the server in a finally block so a failing assertion does not leave the server
 * running.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.MoreTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/**
	 * Returns the activity after the click so a test can still inspect it. Validation toasts can
	 * be read straight away, but a real send finishes later, which is why the sending test polls.
	 */
	private static FeedBackActivity typed(String contents, String contact) {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.feedback_contents)).setText(contents);
		((EditText) activity.findViewById(R.id.feedback_contact)).setText(contact);
		activity.findViewById(R.id.feedback_submit).performClick();
		return activity;
	}

	@Test
	public void sendsTheTextAndThanksTheUser() throws Exception {
		AppServer server = MoreTestSupport.server();
		try {
			MoreTestSupport.login(RuntimeEnvironment.getApplication());
			FeedBackActivity activity = typed("流量统计不准", "zhang@example.com");
			// The thanks dialog appears only after the request completes, so the test waits for it
			// before reading what the server stored.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// The server keeps one entry per submission, with contents and contact joined by " |
			// ".
			assertEquals("流量统计不准 | zhang@example.com", server.subscriber(MSISDN).feedback.get(0));
			AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
			// The dialog's OK button is what finishes the activity.
			thanks.getWindow().findViewById(R.id.feedback_dialog_ok).performClick();
			assertTrue(activity.isFinishing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void emptyTextOrBadContactSendsNothing() {
		// A whitespace-only body counts as empty, even with a valid-looking contact.
		FeedBackActivity activity = typed("  ", "13800000001");
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		activity = typed("流量统计不准", "");
		assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
		// A four-digit contact is refused as malformed, not as empty.
		activity = typed("流量统计不准", "1234");
		assertEquals("联系方式错误，请重新填写", ShadowToast.getTextOfLatestToast());
		// No request was started: the progress panel never showed.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.llProgress).getVisibility());
	}
}

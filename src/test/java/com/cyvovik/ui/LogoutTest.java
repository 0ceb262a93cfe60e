/*
 * Logs a user in against the business test server and gives them a stored token, then logs out
 * through the more screen's button and its confirm dialog. Checks that the toast shows, that user
 * and token are cleared, and that a login broadcast carrying SETCLEAR was sent.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void logoutFromMoreClearsTheUserAndTellsTheHomeScreen() throws Exception {
		AppServer server = BusinessTestSupport.server();
		try {
			AppContext app = (AppContext) RuntimeEnvironment.getApplication();
			BusinessTestSupport.login(app);
			// The token is stored by hand so the test can see logout erase it.
			PrefsHelper.putString(app, "cyvovik_Token", "tok-13800000002");
			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			more.findViewById(R.id.user_out).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.userout).performClick();
			// The screen finishes asynchronously, so the test waits before checking toast, user
			// and token.
			waitFor(more::isFinishing);
			assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
			assertFalse(app.hasUserLogin());
			assertEquals("", PrefsHelper.getString(app, "cyvovik_Token", ""));
			assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
					i -> "com.cyvovik.messageslogin".equals(i.getAction()) && i.getBooleanExtra("SETCLEAR", false)));
		} finally {
			server.stop();
		}
	}
}

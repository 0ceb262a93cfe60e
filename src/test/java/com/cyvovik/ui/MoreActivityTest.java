/*
 * Checks the "more" screen under Robolectric in two states. Logged in, the user-out button shows
 * one label, each entry starts its own activity, and the version entry sends an updateVersion
 * request to the local app server. Logged out, the button shows another label, and the invitation
 * entry leads to MessagesLogin instead. The server from the first test is stopped in finally, so a
 * failed assertion does not leave it running for later tests.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.Button;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/**
	 * Clicks one entry and returns the class name of the activity that click started.
	 * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only the
	 * launch from its own click.
	 */
	private static String opens(MoreActivity more, int entry) {
		more.findViewById(entry).performClick();
		return shadowOf(more).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void entriesOpenTheirScreensAndCheckTheVersion() throws Exception {
		AppServer server = MoreTestSupport.server();
		try {
			MoreTestSupport.login(RuntimeEnvironment.getApplication());
			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			assertEquals("退出", ((Button) more.findViewById(R.id.user_out)).getText().toString());
			assertEquals(CommonProblemActivity.class.getName(), opens(more, R.id.common_problem));
			assertEquals(FriendInvitationActivity.class.getName(), opens(more, R.id.friend_invitation));
			assertEquals(AboutForUsActivity.class.getName(), opens(more, R.id.about_for_us));
			assertEquals(FeedBackActivity.class.getName(), opens(more, R.id.feedback));
			assertEquals(Setting.class.getName(), opens(more, R.id.setting));
			more.findViewById(R.id.update_versions).performClick();
			// The click does not wait for the server's reply, so the test polls the server's log
			// of received requests until an updateVersion request appears.
			waitFor(() -> !server.received("updateVersion").isEmpty());
		} finally {
			server.stop();
		}
	}

	@Test
	public void invitationNeedsLogin() {
		// MoreTestSupport.login is not called here, so no number or token is stored in settings,
		// and the screen is in its logged-out state.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("退出程序", ((Button) more.findViewById(R.id.user_out)).getText().toString());
		assertEquals(MessagesLogin.class.getName(), opens(more, R.id.friend_invitation));
	}
}

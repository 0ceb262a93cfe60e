/*
 * Checks the invite flow end to end. A fake contacts provider holds one contact, and the test
 * answers the screen's pick request with that contact's uri. It then presses invite and checks
 * both the SMS intent and the invitation the test server recorded.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.MoreTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FriendInvitationActivityTest {

	@Test
	public void picksAContactAndSendsTheInvitation() throws Exception {
		// Registering under "com.android.contacts" makes the ContactsContract uris resolve to the
		// in-memory fake, where a contact's id is its raw contact's id.
		ContactsProviderFake contacts = Robolectric.setupContentProvider(ContactsProviderFake.class, "com.android.contacts");
		long friend = contacts.add("李四", "139 0000 0002");
		AppServer server = MoreTestSupport.server();
		try {
			MoreTestSupport.login(RuntimeEnvironment.getApplication());
			FriendInvitationActivity activity = Robolectric.buildActivity(FriendInvitationActivity.class).setup().get();
			activity.findViewById(R.id.friend_contacts).performClick();
			Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// No picker runs under Robolectric, so the result comes back by hand, carrying the
			// contact uri a picker would return.
			shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, friend)));
			// The stored number "139 0000 0002" appears in the field with its spaces removed.
			assertEquals("13900000002", ((EditText) activity.findViewById(R.id.put_friend_msisdn)).getText().toString());

			activity.findViewById(R.id.friend_invitation_button).performClick();
			Intent sms = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto://13900000002", sms.getDataString());
			// The SMS intent starts at once, but the server records the invitation later, hence
			// the wait.
			waitFor(() -> !server.subscriber(MSISDN).invited.isEmpty());
			assertEquals("13900000002", server.subscriber(MSISDN).invited.get(0));
		} finally {
			server.stop();
		}
	}
}

/*
 * Walks a contacts backup and restore through ContactFunctionAcitvity, with ContactsProviderFake
 * registered under the com.android.contacts authority and the more-area server as the cloud store.
 * The test backs up two local contacts, deletes one, opens the screen anew and restores. It checks
 * the local and cloud counts, the titles of the result dialogs, and that the lost number comes
 * back under a new raw contact.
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
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ContactFunctionAcitvityTest {

	private static String text(ContactFunctionAcitvity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Confirms the dialog the entry opens, waits for the result dialog, and closes it with its OK. */
	private static String confirm(ContactFunctionAcitvity activity, int entry) throws Exception {
		// The entry opens a question dialog whose OK starts the work. The result dialog is
		// recognised by having a tv_ok view, and its title is returned after that OK closes it.
		activity.findViewById(entry).performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		asked.findViewById(R.id.btn_dialog_ok).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
		Dialog result = ShadowDialog.getLatestDialog();
		String title = ((TextView) result.findViewById(R.id.tv_show_title)).getText().toString();
		result.findViewById(R.id.tv_ok).performClick();
		return title;
	}

	@Test
	public void backsUpCountsAndRestoresTheContacts() throws Exception {
		ContactsProviderFake contacts = Robolectric.setupContentProvider(ContactsProviderFake.class, "com.android.contacts");
		contacts.add("李四", "13900000002");
		// The second contact's id is kept so it can be removed later and excluded in the final
		// query.
		long lost = contacts.add("王五", "13900000003");
		AppServer server = MoreTestSupport.server();
		try {
			MoreTestSupport.login(RuntimeEnvironment.getApplication());
			ContactFunctionAcitvity activity = Robolectric.buildActivity(ContactFunctionAcitvity.class).setup().get();
			assertEquals("本地: 2", text(activity, R.id.tv_number_phone));
			// The local count is already shown after setup, but the cloud count has to be waited
			// for, starting at 0.
			waitFor(() -> "云端: 0".equals(text(activity, R.id.tv_number_cloud)));

			assertEquals("备份完成", confirm(activity, R.id.layout_backup));
			assertTrue(server.subscriber(MSISDN).addressBook.contains("13900000003"));
			waitFor(() -> "云端: 2".equals(text(activity, R.id.tv_number_cloud)));

			// The user loses a contact and opens the screen again to restore it.
			contacts.remove(lost);
			// A new activity instance counts again and shows 1 local contact after the removal.
			ContactFunctionAcitvity again = Robolectric.buildActivity(ContactFunctionAcitvity.class).setup().get();
			assertEquals("本地: 1", text(again, R.id.tv_number_phone));
			assertEquals("恢复完成", confirm(again, R.id.layout_restore));
			assertEquals("本地: 2", text(again, R.id.tv_number_phone));
			Cursor phones = again.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { "display_name" }, "data1 = ? and raw_contact_id <> ?", new String[] { "13900000003", "" + lost }, null);
			assertTrue(phones.moveToFirst());
			assertEquals("王五", phones.getString(0));
		} finally {
			server.stop();
		}
	}
}

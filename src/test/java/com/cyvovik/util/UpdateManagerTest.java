/*
 * Checks the update flow against an AppServer that serves update.json with a chosen version number
 * and acts as the app's proxy. The More menu's check button leads to an update dialog, a download
 * with a progress dialog and an install intent, to an already-latest dialog, or to a toast when
 * the server is down. A pushed version, a resume, the update broadcast and the push client's
 * message must each raise a dialog only while the version_start_up reminder is on. shown and
 * expectDialog read the top dialog, and expectDialog dismisses it so the next wait does not see it
 * again.
 */
package com.cyvovik.util;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvovik.app.StoreTestSupport;
import com.cyvovik.gprspush.R;
import com.cyvovik.ui.HomeBarActivity;
import com.cyvovik.ui.MoreActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * The server is built from the update.json resource with its version number replaced, and is
	 * made the proxy before it is returned, so the app's update check reaches it.
	 */
	static AppServer server(int versionNo) throws Exception {
		AppServer server = AppServer.start(new File(UpdateManagerTest.class.getResource("/server/update.json").toURI()));
		server.data.update.setVersionNo(versionNo);
		return server.useAsProxy();
	}

	/** The text of the view in the dialog on top, or null while another dialog is on top. */
	static String shown(int id) {
		// Null is returned when there is no dialog, when it is hidden or when the view is absent,
		// so a waitFor keeps polling until the right dialog is on top.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	static MoreActivity checkFromMoreMenu() {
		// Clicking update_versions in the More screen starts the check; the screen is returned so
		// started activities can be read from it.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.update_versions).performClick();
		return more;
	}

	@Test
	public void newVersionIsDownloadedWithProgressAndInstalled() throws Exception {
		AppServer server = server(2);
		try {
			// Mounted external storage is needed, as the update is saved under it.
			StoreTestSupport.sdCardMounted();
			MoreActivity more = checkFromMoreMenu();
			waitFor(() -> "2.0".equals(shown(R.id.update_alert_dialog_version_no)));
			assertEquals("新增应用商店", shown(R.id.update_alert_dialog_msg1));
			ShadowDialog.getLatestDialog().findViewById(R.id.update_alert_dialog_ok).performClick();

			// The install screen is started only after the download ends.
			waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
			Dialog progress = ShadowDialog.getLatestDialog();
			// The file is 64 * 1024 = 65536 bytes, about 0.0625 MB, shown as "0.06MB" for both
			// done and total; the progress dialog is closed after the download.
			assertEquals("0.06MB/0.06MB", ((TextView) progress.findViewById(R.id.update_progress_text)).getText().toString());
			assertEquals(false, progress.isShowing());
			Intent install = shadowOf(more).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The file is named after the version and kept under GprsPush/Update on external
			// storage.
			assertEquals(new File(Environment.getExternalStorageDirectory(), "GprsPush/Update/GprsPushApp_2.0.apk"), apk);
			assertEquals(64 * 1024, apk.length());
		} finally {
			server.stop();
		}
	}

	/** With the reminder on, waits for the dialog of the given version and closes it; with it off, sees none. */
	static void expectDialog(boolean reminder, String versionName) throws InterruptedException {
		// Idling first runs posted work, so a dialog that would appear has appeared before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		if (!reminder) {
			// With the reminder off there must be no dialog at all.
			assertNull(ShadowDialog.getLatestDialog());
			return;
		}
		waitFor(() -> versionName.equals(shown(R.id.update_alert_dialog_version_no)));
		// Dismissing it means the next shown() returns null until a new dialog appears.
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void aPushedVersionIsCheckedOnResumeOnlyWithTheReminderOn() throws Exception {
		AppServer server = server(2);
		try {
			Application app = RuntimeEnvironment.getApplication();
			UMessage pushed = new UMessage();
			pushed.msg_id = "u5";
			pushed.extra.put("type", "5");
			Intent pushClient = new Intent("com.cyvovik.gprspush.MESSAGE").putExtra("msg",
					("{\"dataType\":\"version\",\"success\":\"1\",\"versionName\":\"2.0.9\",\"versionNo\":9,"
							+ "\"content\":\"修复问题\",\"isForce\":false}").getBytes());
			ActivityController<HomeBarActivity> home = Robolectric.buildActivity(HomeBarActivity.class).setup();
			RunningTaskInfo task = new RunningTaskInfo();
			task.topActivity = home.get().getComponentName();
			// The task list has the home screen on top, as it would have while it is in front.
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
			// The same steps run with the reminder off, then on, so only the preference differs
			// between the two passes.
			for (boolean reminder : new boolean[] { false, true }) {
				// version_start_up is the reminder; every path below depends on it.
				PrefsHelper.putBoolean(app, "version_start_up", reminder);
				// A custom push of type 5 is delivered to the push agent's handler.
				PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, pushed);
				// Pausing and resuming runs the resume check; afterwards the "update" flag is
				// false.
				home.pause().resume();
				assertFalse(PrefsHelper.getBoolean(app, "update", true));
				expectDialog(reminder, "2.0");
				// The update broadcast starts another check against the server's version.
				app.sendBroadcast(new Intent("com.cyvovik.update"));
				expectDialog(reminder, "2.0");
				// The push client's message has versionNo 9, newer than the server's 2, so it must
				// show its own "2.0.9" dialog.
				app.sendBroadcast(pushClient);
				expectDialog(reminder, "2.0.9");
			}
			// The push client's version, checked on its own thread, raised one dialog: the one with the reminder on.
			assertEquals(1, ShadowDialog.getShownDialogs().stream()
					.map(dialog -> (TextView) dialog.findViewById(R.id.update_alert_dialog_version_no))
					.filter(version -> version != null && "2.0.9".contentEquals(version.getText())).count());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFailedCheckClosesItsDialogAndLeavesTheToast() throws Exception {
		// The server is started as proxy and stopped at once, so the check meets a stopped server.
		server(2).stop();
		checkFromMoreMenu();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The check's dialog is closed and only a toast is left.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sameVersionIsAlreadyTheLatest() throws Exception {
		// The server offers version 1, so the check must say the app is already up to date.
		AppServer server = server(1);
		try {
			checkFromMoreMenu();
			waitFor(() -> "您当前已经是最新版本".equals(shown(R.id.tv_alert_dialog_msg)));
			// Its OK button closes the dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_ok).performClick();
			assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.stop();
		}
	}
}

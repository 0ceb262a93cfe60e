/*
 * Checks that a recorded click and a crash log both reach the server when MessengerService runs
 * its check. An empty myrecord.txt is created on mounted external storage. The app's
 * uncaught-exception handler is then fed an exception so it writes an error log. A tap on the back
 * button appends a record, and starting the service uploads both files and deletes them
 * afterwards.
 */
package com.cyvovik.gprspush;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import com.cyvovik.ui.MoreActivity;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ClickRecordUploadTest {

	@Test
	public void clickRecordsAndErrorLogsReachTheServer() throws Exception {
		// External storage must be mounted for the app to write its record and log files there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File records = new File(Environment.getExternalStorageDirectory(), "myrecord.txt");
		// The file starts empty, so its length growing above zero shows that the click was
		// written.
		records.createNewFile();
		AppServer server = AppServer.start(new File(getClass().getResource("/server/more.json").toURI())).useAsProxy();
		try {
			AppContext app = (AppContext) RuntimeEnvironment.getApplication();
			// The server files the uploaded clicks under this stored mobile number.
			PrefsHelper.putString(app, "llgj_user_mobile", "13800000001");
			// a crash on a fresh install: the app's handler keeps its log for the upload
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			File log = new File(Environment.getExternalStorageDirectory(), "GprsPush/Log/errorlog/errorlog.txt");
			assertTrue(log.exists());
			// A click is recorded in myrecord.txt ...
			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			more.findViewById(com.cyvovik.gprspush.R.id.goback).performClick();
			// Polls because the record is written asynchronously.
			waitFor(() -> records.length() > 0);
			// ... and the service's periodic check uploads the records and the error log.
			Robolectric.buildService(MessengerService.class).create();
			List<String> clicks = server.subscriber("13800000001").clicks;
			waitFor(() -> !clicks.isEmpty()
					&& server.received("crashReport").stream().anyMatch(r -> r.param("content").contains("boom")));
			// The code recorded for the back button's tap.
			assertEquals("10001001", clicks.get(0));
			// Both files are deleted once their upload succeeds.
			assertFalse(records.exists());
			waitFor(() -> !log.exists());
		} finally {
			server.stop();
		}
	}
}

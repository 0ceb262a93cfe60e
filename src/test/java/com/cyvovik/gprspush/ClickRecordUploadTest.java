package com.cyvovik.gprspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;
import android.os.Looper;

import com.cyvovik.ui.MoreActivity;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ClickRecordUploadTest {

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	@Test
	public void clickRecordsAndErrorLogsReachTheServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File records = new File(Environment.getExternalStorageDirectory(), "myrecord.txt");
		records.createNewFile();
		File logs = new File(Environment.getExternalStorageDirectory(), "GprsPush/Log/errorlog");
		logs.mkdirs();
		try (FileWriter out = new FileWriter(new File(logs, "errorlog.txt"))) {
			out.write("java.lang.IllegalStateException: boom\ncyvovik_llgj_errorlogs");
		}
		AppServer server = AppServer.start(new File(getClass().getResource("/server/more.json").toURI())).useAsProxy();
		try {
			AppContext app = (AppContext) RuntimeEnvironment.getApplication();
			PrefsHelper.putString(app, "llgj_user_mobile", "13800000001");
			PrefsHelper.putBoolean(app, "send_error_logs_succeed", true);
			// A click is recorded in myrecord.txt ...
			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			more.findViewById(com.cyvovik.gprspush.R.id.goback).performClick();
			waitFor(() -> records.length() > 0);
			// ... and the service's periodic check uploads the records and the error log.
			Robolectric.buildService(MessengerService.class).create();
			List<String> clicks = server.subscriber("13800000001").clicks;
			waitFor(() -> !clicks.isEmpty()
					&& server.received("crashReport").stream().anyMatch(r -> r.param("content").contains("boom")));
			assertEquals("10001001", clicks.get(0));
			assertFalse(records.exists());
		} finally {
			server.stop();
		}
	}
}

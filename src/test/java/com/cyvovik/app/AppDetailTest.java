/*
 * Robolectric tests of the AppDetail page against the server from StoreTestSupport. Each test
 * builds the page from an intent and waits until the server's details show version 2.7. It then
 * drives the download button, whose label follows the state: download, a percentage, paused,
 * install or open. The tests check the file written to the public Downloads folder, the install
 * and launch intents, and that a tap on a reopened page deletes a download resumed elsewhere. Each
 * test stops its server in finally, so a failure does not leave the server running.
 */
package com.cyvovik.app;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

	/**
	 * The status string sets the button's first label; for example installed gives 打开 at once in
	 * installedAppIsOpened. module is 10003 for every page built here.
	 */
	static Intent detail(String id, String title, String statue) {
		return new Intent(RuntimeEnvironment.getApplication(), AppDetail.class).putExtra("app_id", id)
				.putExtra("app_title", title).putExtra("statue", statue).putExtra("module", 10003);
	}

	static String text(AppDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadButtonFetchesTheApkAndOffersItsInstall() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			StoreTestSupport.sdCardMounted();
			AppDetail detail = Robolectric.buildActivity(AppDetail.class, detail("104", "云笔记", "normal")).setup().get();
			// Waits until the version from the server is on screen, so the type and button
			// assertions read the page after its details arrived.
			waitFor(() -> "2.7".equals(text(detail, R.id.soft_version)));
			assertEquals("商务办公", text(detail, R.id.soft_type));
			assertEquals("下载", text(detail, R.id.down_text));

			detail.findViewById(R.id.down_text).performClick();
			waitFor(() -> "安   装".equals(text(detail, R.id.down_text)));
			File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"com.example.notes.apk");
			byte[] bytes = Files.readAllBytes(apk.toPath());
			// The server sends 16384 bytes that begin with the package name. Checking the length
			// and the first 17 bytes (the length of com.example.notes) shows the whole reply was
			// written to the file.
			assertEquals(16384, bytes.length);
			assertEquals("com.example.notes", new String(bytes, 0, 17, "UTF-8"));
			// The finished download starts a view intent typed as an Android package archive and
			// pointing at the saved file's path; that intent is how an install is offered.
			Intent install = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.getPath(), install.getData().getPath());
		} finally {
			server.stop();
		}
	}

	@Test
	public void installedAppIsOpened() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			PackageInfo notes = new PackageInfo();
			notes.packageName = "com.example.notes";
			// Both the package and a launcher activity for it are registered, because opening the
			// app needs the launcher intent to resolve to a component.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"),
					launcherInfo());
			AppDetail detail = Robolectric.buildActivity(AppDetail.class, detail("104", "云笔记", "installed")).setup().get();
			assertEquals("打开", text(detail, R.id.down_text));
			waitFor(() -> "2.7".equals(text(detail, R.id.soft_version)));
			detail.findViewById(R.id.down_text).performClick();
			assertEquals("com.example.notes", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
		} finally {
			server.stop();
		}
	}

	@Test
	public void tapOnARunningDownloadOfAReopenedPageDeletesIt() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			StoreTestSupport.sdCardMounted();
			// a slow connection: the apk comes at 8 KB a second, a resumed one from where it stopped
			server.on("apk/com.example.notes.apk", (s, r) -> {
				String range = r.headers.get("range");
				// The Range header is cut down to its digits. So bytes=8192- gives 8192, and the
				// reply holds 16384 - 8192 = 8192 bytes with status 206. Without the header the
				// full 16384 bytes come with status 200.
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9]", ""));
				AppServer.Reply slow = new AppServer.Reply(range == null ? 200 : 206,
						"application/vnd.android.package-archive", new byte[16384 - from]);
				// At 8192 bytes a second the full file takes about two seconds, long enough to see
				// a percentage and pause it.
				slow.bytesPerSecond = 8192;
				return slow;
			});
			ActivityController<AppDetail> first = Robolectric.buildActivity(AppDetail.class, detail("104", "云笔记", "normal")).setup();
			waitFor(() -> "2.7".equals(text(first.get(), R.id.soft_version)));
			first.get().findViewById(R.id.down_text).performClick();
			// A label from 1% upward proves the download is running before the second tap pauses
			// it.
			waitFor(() -> text(first.get(), R.id.down_text).matches("[1-9][0-9]*%"));
			first.get().findViewById(R.id.down_text).performClick();
			waitFor(() -> "暂   停".equals(text(first.get(), R.id.down_text)));
			first.pause().stop().destroy();
			SharedPreferences started = RuntimeEnvironment.getApplication().getSharedPreferences("download", Context.MODE_PRIVATE);
			// -1 marks a missing entry. The id stored under app id 104 by the first page is what
			// the later steps resume and then expect to see deleted.
			long id = started.getLong("104", -1);

			// the page is opened again; the download is resumed in the store's download list, then tapped on the page
			ActivityController<AppDetail> reopened = Robolectric.buildActivity(AppDetail.class, detail("104", "云笔记", "pasued")).setup();
			AppDetail detail = reopened.get();
			waitFor(() -> "2.7".equals(text(detail, R.id.soft_version)));
			assertEquals("暂   停", text(detail, R.id.down_text));
			// The page is paused while the download is resumed through a DownloadManager, as the
			// store's download list would do. The page is then brought back before the tap.
			reopened.pause();
			AppStoreManagerTest.downloads().resumeDownload(id);
			waitFor(() -> AppStoreManagerTest.status(id) == 2);
			reopened.resume();
			detail.findViewById(R.id.down_text).performClick();
			// status returns 0 when the query finds no row, so 0 here means the tap removed the
			// download; its preferences entry is checked as gone too.
			assertEquals(0, AppStoreManagerTest.status(id));
			assertFalse(started.contains("104"));
			// The sleep and idle let work from other threads post its label update to the main
			// looper before the label is read.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("下   载", text(detail, R.id.down_text));
		} finally {
			server.stop();
		}
	}

	private static android.content.pm.ResolveInfo launcherInfo() {
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.example.notes";
		info.activityInfo.name = "com.example.notes.Main";
		return info;
	}
}

/*
 * Checks the settings screen. Each switch flips its boolean preference, and clearing the cache
 * reports the freed size in a toast and deletes files from both the files directory and the cache
 * directory.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Writes size zero bytes to a new file under dir and sets its modified time to one minute
	 * before now.
	 */
	private static File file(File dir, String name, int size) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		file.setLastModified(System.currentTimeMillis() - 60000);
		return file;
	}

	@Test
	public void switchesFlipTheirSettings() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// app_start_up reads true right after the screen opens, so a tap turns it off and a second
		// tap turns it back on.
		assertTrue(PrefsHelper.getBoolean(setting, "app_start_up", false));
		setting.findViewById(R.id.start_up).performClick();
		assertFalse(PrefsHelper.getBoolean(setting, "app_start_up", true));
		setting.findViewById(R.id.start_up).performClick();
		assertTrue(PrefsHelper.getBoolean(setting, "app_start_up", false));
		setting.findViewById(R.id.version_start_up).performClick();
		assertFalse(PrefsHelper.getBoolean(setting, "version_start_up", true));
		setting.findViewById(R.id.push_msg).performClick();
		assertFalse(PrefsHelper.getBoolean(setting, "push_msg", true));
	}

	@Test
	public void clearingCountsAndDeletesTheCachedFiles() throws Exception {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// Both files, 1000 bytes in the files directory and 24 bytes in the cache directory, must
		// be gone after the clear.
		File kept = file(setting.getFilesDir(), "banner.dat", 1000);
		File cached = file(setting.getCacheDir(), "page.html", 24);
		setting.findViewById(R.id.cache_clear).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast gives the size with two decimals and a KB, MB or G unit, for example 1.00KB.
		// The exact amount is not asserted.
		assertTrue(toast, toast.matches("共清理\\d+\\.\\d\\d(KB|MB|G)缓存数据!"));
		// Deletion may finish after the toast is shown, so the test polls until both files are
		// gone.
		waitFor(() -> !kept.exists() && !cached.exists());
	}
}

/*
 * Launches the AppStart splash and checks which activity it starts next. A fresh install gets the
 * introduction. Once first_start_news is false, or when there is no active network, the splash
 * opens the home screen.
 */
package com.cyvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyvovik.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Launches the splash and runs the main looper until it opens the next screen. */
	private static String nextScreen() throws InterruptedException {
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		Intent next;
		// Polls every 20 ms for up to 10 s and idles the main looper on each turn so the splash's
		// posted work runs. next stays null only on timeout, and getComponent below then fails the
		// test.
		for (long end = System.currentTimeMillis() + 10000; (next = shadowOf(splash).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(splash.isFinishing());
		return next.getComponent().getClassName();
	}

	@Test
	public void firstStartOpensTheIntroduction() throws Exception {
		assertEquals(IntroductionActivity.class.getName(), nextScreen());
	}

	@Test
	public void laterStartOpensTheHomeScreen() throws Exception {
		PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_start_news", false);
		assertEquals(HomeBarActivity.class.getName(), nextScreen());
	}

	@Test
	public void withoutNetworkTheSplashGoesStraightHome() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the connectivity shadow models having no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(HomeBarActivity.class.getName(), nextScreen());
	}
}

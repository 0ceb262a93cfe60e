/*
 * Opens TrafficActivity with no user logged in, on a connected mobile network with extra info
 * cmnet and a SIM whose IMSI the server knows. The test then expects that subscriber's number and
 * the server's token to end up stored as the logged-in user.
 */
package com.cyvovik.ui;

import static com.cyvovik.ui.BusinessTestSupport.MSISDN;
import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.util.PrefsHelper;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void onTheMobileNetworkTheTrafficTabLogsTheSimsNumberIn() throws Exception {
		AppServer server = BusinessTestSupport.server();
		try {
			AppContext app = (AppContext) RuntimeEnvironment.getApplication();
			// The SIM of the subscriber, on the operator's cmnet.
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
					.setSubscriberId(server.subscriber(MSISDN).imsi);
			// The active network is of the mobile type, connected, and carries cmnet as its extra
			// info, which is how the test models the operator's data access.
			NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
			mobile.setExtraInfo("cmnet");
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);

			Robolectric.buildActivity(TrafficActivity.class).setup();
			// app::hasUserLogin is polled while the main looper idles, for at most 20 s.
			waitFor(app::hasUserLogin);
			assertEquals(MSISDN, app.getUserMobile());
			assertEquals(server.subscriber(MSISDN).token, PrefsHelper.getString(app, "cyvovik_Token", ""));
		} finally {
			// Stopped in finally so that a failed assertion does not leave the server running.
			server.stop();
		}
	}
}

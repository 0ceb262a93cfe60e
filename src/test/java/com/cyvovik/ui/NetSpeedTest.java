/*
 * Drives the network speed screen under Robolectric against a local app server loaded from
 * map.json; setUp also names that server as the FPP server through system properties. On Wi-Fi, a
 * full test is started and the main looper is pumped until the button is enabled again. The
 * samples, the shown rates, the stored traffic, the chart points and the record file are then
 * checked against one another. Without a network, the screen disables the test and leads to
 * NetOff, whose button toggles Wi-Fi. tearDown restores the shared SpeedEndpoints.fileBytes and
 * destroys any built activity before stopping the server.
 */
package com.cyvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.cmcc.api.fpp.login.FppTestState;
import com.cyvovik.model.AppTrafficBean;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FormatUtils;

import server.AppServer;
import server.SpeedEndpoints;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedTest {
	private AppServer server;
	private ActivityController<NetSpeed> controller;

	@Before
	public void setUp() throws Exception {
		// FppTestState is static and outlives a single test, so it is cleared before each one.
		FppTestState.reset();
		server = AppServer.start(new File("src/test/resources/server/map.json")).useAsProxy();
		System.setProperty("fpp.server.ip", "127.0.0.1");
		System.setProperty("fpp.server.port", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		// fileBytes is a static field that a test may enlarge. Setting it back to 192 KB keeps the
		// next test from inheriting the larger size.
		SpeedEndpoints.fileBytes = 192 * 1024;
		// controller is set only by tests that build NetSpeed. When set, the activity goes through
		// pause, stop and destroy before the server is stopped.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	/**
	 * A negative type means no active network, and the shadow then reports null. For example,
	 * setNetwork(-1) gives null, while setNetwork(TYPE_WIFI) gives a connected Wi-Fi NetworkInfo.
	 */
	private static void setNetwork(int type) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void onWifiAFullTestMeasuresTheTransferAndRecordsTheResultWithThePosition() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The record file is created up front so the later reads with Files.readAllBytes do not
		// throw on a missing file.
		File record = new File(Environment.getExternalStorageDirectory(), "myrecord.txt");
		record.createNewFile();
		// The granted location permission and the simulated GPS fix supply the coordinates that
		// the recorded result is checked for at the end.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.259);
		fix.setLongitude(120.148);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
		// longer than the 21 half-second samples a full test takes
		SpeedEndpoints.fileBytes = 16 * SpeedEndpoints.bytesPerSecond;
		controller = Robolectric.buildActivity(NetSpeed.class).setup();
		NetSpeed speed = controller.get();
		assertEquals("Wifi", speed.typeText.getText().toString());

		speed.speedButton.performClick();
		assertFalse(speed.speedButton.isEnabled());
		// Robolectric's main looper runs posted work only when idled. The loop therefore
		// alternates sleeping and idling until the button is enabled again or 30 seconds pass, and
		// the idle after the loop runs anything posted at the very end.
		for (long end = System.currentTimeMillis() + 30000; !speed.speedButton.isEnabled()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(speed.speedButton.isEnabled());
		// A full test must send exactly one wifi.rar request to the server.
		assertEquals(1, server.received("wifi.rar").size());
		// 21 samples of the paced transfer (96 KB/s, about 768 Kbps) and the closing 0
		assertEquals(22, speed.speedSamples.size());
		double sum = 0;
		for (double sample : speed.speedSamples) {
			sum += sample;
		}
		// The value at index 21, times 8, is the peak. With the paced 96 KB/s transfer it is about
		// 8 * 96 = 768, inside the accepted range of 300 to 3000.
		double peak = 8 * speed.speedSamples.get(21);
		assertTrue("peak " + peak, peak > 300 && peak < 3000);
		assertEquals("最高速度", speed.currentHintText.getText().toString());
		assertEquals(FormatUtils.formatBitrate(peak), speed.currentSpeedText.getText().toString());
		// The average divides the sum of all 22 values, including the closing 0, by 22. For
		// example, 21 samples of 96 give 8 * 2016 / 22, about 733.
		assertEquals(FormatUtils.formatBitrate(8 * sum / 22), speed.averageSpeedText.getText().toString());
		// the test's traffic is stored as the 21 samples' average times 5 * 1024
		AppTrafficBean used = speed.getTrafficDatabase().getAppTrafficDao()
				.queryForEq("uidDate", speed.appContext.getAppUid(speed) + DateUtils.getTodayDate()).get(0);
		// The tolerance is 1. For example, 21 samples of 96 average 96, and 96 * 5 * 1024 =
		// 491520.
		assertEquals(sum / 21 * 5 * 1024, used.getTmpValue(), 1);
		// every sample but the first becomes a point of the trend chart
		assertEquals(21, speed.trafficSeries.getItemCount());
		// The record file may be written after the button comes back, so the test polls it for up
		// to 5 seconds until the expected marker text appears.
		for (long end = System.currentTimeMillis() + 5000; !new String(Files.readAllBytes(record.toPath())).contains("55555551")
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		String recorded = new String(Files.readAllBytes(record.toPath()));
		assertTrue(recorded, recorded.contains("High=" + FormatUtils.formatBitrate(peak)));
		// Each doubled backslash in the Java literal is a single backslash separator in the
		// recorded text.
		assertTrue(recorded, recorded.contains("\\Longitude=120.148\\Latitude=30.259"));
	}

	@Test
	public void withoutNetworkTheSettingsScreenOpensAndItsButtonsWork() throws Exception {
		// With -1 there is no active network, so typeText shows the not-connected label and the
		// test button stays disabled.
		setNetwork(-1);
		controller = Robolectric.buildActivity(NetSpeed.class).setup();
		NetSpeed speed = controller.get();
		assertEquals("未连接", speed.typeText.getText().toString());
		assertFalse(speed.speedButton.isEnabled());

		// The off-network row starts NetOff. Robolectric only records that launch, so the test
		// builds NetOff itself below.
		speed.findViewById(com.cyvovik.gprspush.R.id.rl_net_speed_off).performClick();
		assertEquals(NetOff.class.getName(),
				shadowOf(speed).getNextStartedActivity().getComponent().getClassName());

		NetOff off = Robolectric.buildActivity(NetOff.class).setup().get();
		WifiManager wifi = (WifiManager) off.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off, so the first tap's effect, turning it on and selecting the button, can
		// be seen.
		wifi.setWifiEnabled(false);
		off.wifiOffButton.performClick();
		assertTrue(wifi.isWifiEnabled());
		assertTrue(off.wifiOffButton.isSelected());
		// the next tap turns Wi-Fi off again
		off.wifiOffButton.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(off.wifiOffButton.isSelected());
		// The goback button finishes NetOff.
		off.findViewById(com.cyvovik.gprspush.R.id.goback).performClick();
		assertTrue(off.isFinishing());

		// opened while on Wi-Fi, the button is selected and one tap turns Wi-Fi off
		setNetwork(ConnectivityManager.TYPE_WIFI);
		wifi.setWifiEnabled(true);
		NetOff onWifi = Robolectric.buildActivity(NetOff.class).setup().get();
		assertTrue(onWifi.wifiOffButton.isSelected());
		onWifi.wifiOffButton.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(onWifi.wifiOffButton.isSelected());
	}
}

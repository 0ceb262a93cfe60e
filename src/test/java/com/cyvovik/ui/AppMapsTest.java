/*
 * Drives the AppMaps screen against a local app server loaded from map.json, which also acts as
 * the HTTP proxy and whose address goes into the fpp.server.ip and fpp.server.port properties.
 * Each test grants location permission, plants a GPS fix, opens the activity and waits until the
 * hint text matches. It then checks the markers, camera, hint and the requests the server logged.
 * setUp resets FppTestState before the server starts, and tearDown destroys any opened activity
 * before stopping the server.
 */
package com.cyvovik.ui;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.cmcc.api.fpp.login.FppTestState;
import com.cyvovik.adapter.KeysHistoryAdapter;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppMapsTest {
	private AppServer server;
	/**
	 * Set only by open, so it stays null when a test fails before opening; tearDown checks for
	 * that.
	 */
	private ActivityController<AppMaps> controller;

	@Before
	public void setUp() throws Exception {
		FppTestState.reset();
		server = AppServer.start(new File("src/test/resources/server/map.json")).useAsProxy();
		// These properties can only be set after start, because the port comes from the running
		// server.
		System.setProperty("fpp.server.ip", "127.0.0.1");
		System.setProperty("fpp.server.port", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	/** Opens the map with the GPS fix at (lat, lon) and waits until the hint shows the given text. */
	private AppMaps open(double lat, double lon, String hint) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// The permission and the location are put in place before the activity is built, set up
		// and resumed.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		controller = Robolectric.buildActivity(AppMaps.class).setup();
		AppMaps maps = controller.get();
		// waitFor idles the main looper in 10 ms steps, so the hint is polled until it equals the
		// expected text or 20 s pass.
		waitFor(() -> hint.equals(maps.hintText.getText().toString()));
		return maps;
	}

	@Test
	public void locatesTheUserAndShowsTheCoverageOfThePosition() throws Exception {
		AppMaps maps = open(30.2590, 120.1480, "您当前在4G网络覆盖区内(西湖附近),和4G一起改变生活");

		List<Marker> markers = maps.aMap.getMapScreenMarkers();
		assertEquals(1, markers.size());
		assertEquals("您的位置(4G已覆盖)", markers.get(0).getTitle());
		assertEquals(30.2590, maps.aMap.getCameraPosition().target.latitude, 1e-9);
		assertEquals(14f, maps.aMap.getCameraPosition().zoom, 0f);
		// The server logs the coverage query. The fix 30.2590 is sent as the text 30.259, so the
		// parameters are compared as strings.
		AppServer.Request query = server.received("gisCoordinatesServlet").get(0);
		assertEquals("30.259", query.param("lat"));
		assertEquals("120.148", query.param("lon"));
	}

	@Test
	public void searchMarksTheFoundPlacesWithTheirCoverage() throws Exception {
		AppMaps maps = open(31.2400, 121.4900, "您当前不在浙江省内,暂无法获取覆盖信息");
		maps.searchAddress.requestFocus();
		// The activity shadow's current focus is set as well as the view's own focus, before the
		// button's visibility is checked.
		shadowOf(maps).setCurrentFocus(maps.searchAddress);
		assertEquals(View.VISIBLE, maps.searchButton.getVisibility());
		// Once the history adapter is in place, the typed keyword must lead to an adapter holding
		// exactly 2 rows.
		waitFor(() -> maps.resultList.getAdapter() instanceof KeysHistoryAdapter);
		maps.searchAddress.setText("西湖");
		waitFor(() -> maps.resultList.getAdapter() != null && maps.resultList.getAdapter().getCount() == 2);

		maps.searchButton.performClick();
		waitFor(() -> maps.aMap.getMapScreenMarkers().size() == 2);

		assertEquals("西湖(4G已覆盖 )", maps.aMap.getMapScreenMarkers().get(0).getTitle());
		assertEquals("西湖文化广场(4G已覆盖 )", maps.aMap.getMapScreenMarkers().get(1).getTitle());
		assertEquals("您搜索的位置在4G网络覆盖区内,和4G一起改变生活", maps.hintText.getText().toString());
		// After the search the camera centres on the found places, at latitude 30.2770, not on the
		// user's fix at 31.24.
		assertEquals(30.2770, maps.aMap.getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void emptyKeywordIsNotSearched() throws Exception {
		AppMaps maps = open(31.2400, 121.4900, "您当前不在浙江省内,暂无法获取覆盖信息");
		maps.searchAddress.requestFocus();
		shadowOf(maps).setCurrentFocus(maps.searchAddress);
		// Text of blanks only counts as empty. A toast appears, the hint shows its no-result text,
		// and the server's poisearch log stays empty.
		maps.searchAddress.setText("   ");
		maps.searchButton.performClick();

		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("未搜索到结果,请输入浙江省内地名", maps.hintText.getText().toString());
		waitFor(() -> maps.resultList.getAdapter() instanceof KeysHistoryAdapter);
		assertTrue(server.received("poisearch").isEmpty());
	}
}

/*
 * Robolectric tests of SecurityLogin. They run against a local AppServer used as a proxy,
 * addressed through the fpp.server.ip and fpp.server.port system properties. Setup resets the
 * static singletons and grants fine location. One test checks that a GSM cell record takes the
 * signal strength reported through the telephony shadow. The other checks that, with no current
 * GPS location, the previously seen location is returned only when the location parameter allows
 * the cache.
 */
package com.cmcc.api.fpp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityLoginTest {
	private AppServer server;
	private SecurityLogin login;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Runs first, so no singleton left over from an earlier test is reused here.
		FppTestState.reset();
		server = AppServer.start(new File("src/test/resources/server/map.json")).useAsProxy();
		System.setProperty("fpp.server.ip", "127.0.0.1");
		System.setProperty("fpp.server.port", String.valueOf(server.port()));
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void tearDown() {
		// login stays null if a test never called login(...). Only the most recent SecurityLogin
		// is stopped here.
		if (login != null) {
			login.stop();
		}
		server.stop();
	}

	private static Location fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/**
	 * Each call replaces the login field, so tearDown stops only the last one. A test that creates
	 * several must stop the earlier ones itself, as the cache test does.
	 */
	private SecurityLogin login(boolean useCache) {
		login = new SecurityLogin(app);
		LocationParam param = new LocationParam();
		param.setUseCache(useCache);
		param.setServiceId("SRV1");
		login.setLocationParam(param);
		return login;
	}

	@Test
	public void aCellRecordCarriesTheStrengthThePhoneReports() {
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(22, 4711);
		shadowOf(phone).setCellLocation(cell);
		// The strength is set only after the login exists. The assertion therefore holds only if a
		// value reported later still reaches buildCellInfo.
		login(false);
		shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Arrays.asList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).build())).build());
		assertEquals(-75, LocationUtil.buildCellInfo(app, false).getCellRss());
	}

	@Test
	public void withoutFixTheCachedLocationIsUsedOnlyWhenAllowed() throws Exception {
		LocationManager manager = app.getSystemService(LocationManager.class);
		shadowOf(manager).simulateLocation(fix(29.605, 119.042));
		// The first login sees the simulated location while the cache is allowed. Stopping it and
		// clearing the last known GPS location leaves only what it kept for the next login, which
		// must return 29.605, 119.042.
		login(true).locCapability();
		login.stop();
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);

		CmccLocation cached = login(true).locCapability();
		assertEquals(29.605, cached.getLatitude(), 1e-9);
		assertEquals(119.042, cached.getLongitude(), 1e-9);
		login.stop();
		// With the cache off and no GPS location available, the result is null, not the kept
		// location.
		assertNull(login(false).locCapability());
	}
}

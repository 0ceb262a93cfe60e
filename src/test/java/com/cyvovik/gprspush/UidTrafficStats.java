/*
 * Replaces the per-uid counters of TrafficStats with values from a static map that the tests fill.
 * A uid in the map reports its mapped bytes as received and zero as sent; any other uid reports
 * UNSUPPORTED both ways.
 */
package com.cyvovik.gprspush;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTrafficStats;

import android.net.TrafficStats;

/** Robolectric's TrafficStats shadow with per-uid byte counts that a test sets (received bytes; none sent). */
@Implements(TrafficStats.class)
public class UidTrafficStats extends ShadowTrafficStats {
	public static final Map<Integer, Long> RECEIVED = new HashMap<Integer, Long>();

	@Implementation
	protected static long getUidRxBytes(int uid) {
		Long bytes = RECEIVED.get(uid);
		return bytes == null ? TrafficStats.UNSUPPORTED : bytes;
	}

	@Implementation
	protected static long getUidTxBytes(int uid) {
		return RECEIVED.containsKey(uid) ? 0 : TrafficStats.UNSUPPORTED;
	}

	/**
	 * Robolectric runs this between tests, so counts set by one test never reach the next.
	 */
	@Resetter
	public static void reset() {
		RECEIVED.clear();
		ShadowTrafficStats.restoreDefaults();
	}
}

package com.cmcc.api.fpp.login;

import java.lang.reflect.Field;

/**
 * The positioning library keeps singletons (the GPS locator, its database helpers and the signal
 * monitor) in static fields; Robolectric gives each test a new application, so tests drop them
 * before starting.
 */
public final class FppTestState {
	private FppTestState() {
	}

	public static void reset() throws Exception {
		clear(GpsLocator.class, "instance");
		clear(LocationDbHelper.class, "instance");
		clear(LocationDbHelper.class, "database");
		clear(LocationHistoryStore.class, "instance");
		clear(LocationLogger.class, "instance");
		clear(SignalMonitor.class, "instance");
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}

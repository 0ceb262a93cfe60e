/*
 * Gives each thread its own SimpleDateFormat for a date plus 24-hour time with seconds.
 */
package com.cyvovik.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}

/*
 * Gives each thread its own year-month-day SimpleDateFormat rather than sharing one instance.
 */
package com.cyvovik.util;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}

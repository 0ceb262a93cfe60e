/*
 * Static helpers that turn numbers into display text (file sizes, bitrates, one-decimal values),
 * round doubles half-up, and parse text to int or double, falling back to 0 on failure. toInt
 * builds on parseIntOrZero, and formatBitrate builds on formatDecimal.
 */
package com.cyvovik.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class FormatUtils {

	/**
	 * Matches runs of word characters joined by -, + or . before the @, and a domain that needs at
	 * least one dot.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatHolder();

	/**
	 * A Double 3.0 becomes "3.0", which parseIntOrZero rejects, so the result is 0.
	 */
	public static int toInt(Object value) {
		if (value == null) {
			return 0;
		} else {
			return parseIntOrZero(value.toString());

		}
	}

	/**
	 * The default locale and HALF_EVEN rounding apply, so 0.04 gives "0.0".
	 */
	public static String formatDecimal(double value) {
		DecimalFormat format = new DecimalFormat("##0.0");
		String price = format.format(value);

		return price;

	}

	public static double roundKb(long size) {
		// Locale.ROOT keeps the dot that Double.parseDouble expects, so 1536 gives 1.5.
		Double ff = Double.parseDouble(String.format(Locale.ROOT, "%.1f", (float) size / 1024.0));
		return ff;
	}

	/**
	 * Sizes below 1 MiB print as KB and larger sizes as MB, so 2097152 gives "2.0MB " with a
	 * trailing space.
	 */
	public static String formatFileSize(long fileS) {// 转换文件大小
		double fileSizeString = 0;
		String wrongSize;
		if (fileS < 1024) {
			fileSizeString = (float) fileS / 1024.0;
			wrongSize = String.format("%.1f", fileSizeString) + "KB ";
		} else if (fileS < 100 * 1024) {
			fileSizeString = (float) fileS / 1024.0;
			wrongSize = String.format("%.1f", fileSizeString) + "KB ";
		} else if (fileS < 1024 * 1024) {
			fileSizeString = (float) fileS / 1024.0;
			wrongSize = String.format("%.1f", fileSizeString) + "KB ";
		} else {
			fileSizeString = (float) fileS / 1.048576E06;
			wrongSize = String.format("%.1f", fileSizeString) + "MB ";
		}
		return wrongSize;
	}

	/**
	 * Only space, tab, CR and LF count as blank, so a string of other whitespace returns false.
	 */
	public static boolean isBlank(String input) {
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static double roundToOneDecimal(double value) {
		// new BigDecimal(double) keeps the exact binary value, so 0.15 rounds down to 0.1.
		return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}
	
	public static int roundToInt(double value) {
		int iv;
		try {
			// HALF_UP rounds ties away from zero, so -2.5 gives -3, while NaN or infinity throw
			// and give 0.
			iv = (int) new BigDecimal(value).setScale(0,
					BigDecimal.ROUND_HALF_UP).doubleValue();
		} catch (Exception e) {
			iv = 0;
		}

		return iv;
	}

	public static String formatBitrate(double value) {
		String result = null;
		// 2048 gives "2.00Mbps " with a trailing space, and 512 gives "512.0Kbps".
		if (value > 1024) {
			double f = (float) value / 1024.0;
			result = String.format("%.2f", f) + "Mbps ";
		} else {
			String v = FormatUtils.formatDecimal(value);
			result = v + "Kbps";
		}
		return result;
	}

	public static int parseIntOrZero(String value) {
		int v;
		try {
			v = Integer.parseInt(value);
		} catch (Exception e) {
			v = 0;
		}
		return v;
	}

	public static double ceilPerThirty(long size) {
		// Rounding to one decimal before the ceil means 31 gives ceil(1.0) = 1, while 46 gives
		// ceil(1.5) = 2.
		Double ff = Double.parseDouble(String.format(Locale.ROOT, "%.1f", (float) size / 30.0));
		return Math.ceil(ff);
	}

	public static double parseDoubleOrZero(String value) {
		double d;
		try {
			d = Double.parseDouble(value);
		} catch (Exception e) {
			d = 0D;
		}
		return d;
	}
}

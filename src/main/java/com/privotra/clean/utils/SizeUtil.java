/*
 * Formats a byte count for display by dividing by 1024 until it fits a unit.
 */
package com.privotra.clean.utils;

import java.util.Locale;

public class SizeUtil {
	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	/**
	 * The byte count in the largest unit of 1024 that fits, with the given number of decimals, for
	 * example 20480 with 2 gives "20.00KB".
	 */
	public static String formatSize(long bytes, int digits) {
		double value = bytes;
		int unit = 0;
		// The loop stops at GB, so 5 TB comes out as "5120.00GB" with two digits; values under
		// 1024, negatives included, stay in B.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%." + digits + "f", value) + UNITS[unit];
	}
}

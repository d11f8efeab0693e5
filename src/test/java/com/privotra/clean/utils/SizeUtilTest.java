/*
 * Checks formatSize under a German default locale, whose comma decimal separator must not appear,
 * and that GB is the largest unit: 2048L << 30 prints as 2048.0GB.
 */
package com.privotra.clean.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class SizeUtilTest {

	@Test
	public void picksLargestUnitThatFitsInEveryLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1023B", SizeUtil.formatSize(1023, 0));
			assertEquals("20.00KB", SizeUtil.formatSize(20 * 1024, 2));
			assertEquals("2048.0GB", SizeUtil.formatSize(2048L << 30, 1));
		} finally {
			Locale.setDefault(locale);
		}
	}
}

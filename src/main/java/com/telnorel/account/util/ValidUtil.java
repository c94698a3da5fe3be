/*
 * Mainland mobile check: 11 digits starting with 1, second digit 3–9; 12345678901 fails.
 */
package com.telnorel.account.util;

import java.util.regex.Pattern;

public class ValidUtil
{
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为大陆手机号
	 */
	public static boolean isMobileNO(String mobiles)
	{
		return MOBILE.matcher(mobiles).matches();
	}
}

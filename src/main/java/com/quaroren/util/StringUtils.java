package com.quaroren.util;

public class StringUtils {

	private StringUtils() {
	}

	/** True for null and "". */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** True for null, "" and text of white space only. */
	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}
}

/*
 * Null-tolerant emptiness test; a string of spaces counts as non-empty.
 */
package com.quaroren.app.communication.httpcontainer;

public class StringUtils {

	private StringUtils() {
	}

	/** True for null and "". */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}

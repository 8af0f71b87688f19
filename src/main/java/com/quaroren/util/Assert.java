package com.quaroren.util;

public class Assert {

	private Assert() {
	}

	/** Throws IllegalArgumentException with the message when the condition is false. */
	public static void isTrue(boolean condition, String message) {
		if (!condition) {
			throw new IllegalArgumentException(message);
		}
	}
}

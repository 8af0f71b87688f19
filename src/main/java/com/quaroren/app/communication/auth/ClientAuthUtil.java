package com.quaroren.app.communication.auth;

/**
 * The TEA session key of this client and when it times out.
 */
public class ClientAuthUtil {

	private static int[] teaKey;
	private static long expiresAt;

	private ClientAuthUtil() {
	}

	/** The session key, or null when none was set up. */
	public static int[] getTeaKey() {
		return teaKey;
	}

	/** True when there is no session key or it has timed out, i.e. authentication must run. */
	public static boolean isTeaTimeout() {
		return teaKey == null || System.currentTimeMillis() >= expiresAt;
	}

	public static void setTeaKey(int[] key, long timeoutMillis) {
		teaKey = key;
		expiresAt = System.currentTimeMillis() + timeoutMillis;
	}
}

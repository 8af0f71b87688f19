package com.quaroren.app.communication.auth;

import com.quaroren.app.communication.jsonclient.NameSpaceConfig;

/**
 * Who this client is to the servers: end type, end (device) id, signed-in user id; sent as the
 * XF_* headers.
 */
public class AuthClientContext {

	private static String endType;
	private static String endId;
	private static String userId;

	private AuthClientContext() {
	}

	public static void initialize(String endType, String endId) {
		AuthClientContext.endType = endType;
		AuthClientContext.endId = endId;
	}

	public static String getEndType() {
		return endType;
	}

	public static void setEndType(String endType) {
		AuthClientContext.endType = endType;
	}

	public static String getEndId() {
		return endId;
	}

	/** The app domain of the loaded endpoint routes. */
	public static String getAppDomain() {
		return NameSpaceConfig.instance.getNamespace();
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		AuthClientContext.userId = userId;
	}

	/** Whether uploads can be encrypted: a session key was set up and has not timed out. */
	public static boolean useEncrypt() {
		return ClientAuthUtil.getTeaKey() != null && !ClientAuthUtil.isTeaTimeout();
	}
}

package com.quaroren.app.communication.utils;

import android.util.Base64;

public class Base64Util {

	private Base64Util() {
	}

	/** Base64 text of the bytes, on one line. */
	public static String encodeFromByteArray(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

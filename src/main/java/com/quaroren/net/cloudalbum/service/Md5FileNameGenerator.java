/*
 * Hashes bytes, or text encoded as UTF-8, with MD5 and renders the 16-byte digest as 32 lowercase
 * hex characters.
 */
package com.quaroren.net.cloudalbum.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex, the digests sent with segmented uploads.
 */
class Md5FileNameGenerator {

	String generate(byte[] data) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder(32);
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			// %02x pads each byte to two digits, and Formatter adds 256 to a negative byte, so 10
			// gives "0a" and -1 gives "ff".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	String generate(String text) throws NoSuchAlgorithmException {
		// A fixed UTF-8 encoding keeps a text's digest independent of the platform charset.
		return generate(text.getBytes(StandardCharsets.UTF_8));
	}
}

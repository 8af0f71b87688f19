package com.quaroren.communication.auth;

import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.auth.ClientAuthUtil;
import com.quaroren.app.communication.http.HttpClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;

/**
 * Sets up this client's authentication: TLS client key and trust stores for the HTTP client, the
 * client identity, and a TEA session key drawn from the app secret (MD5 of secret and end id),
 * valid for 30 minutes.
 */
public class QuarorenClientAuthUtil {

	private static final long TEA_TIMEOUT = 30 * 60 * 1000L;

	private QuarorenClientAuthUtil() {
	}

	public static void initialize(InputStream keystore, InputStream truststore, String sslPasswd, String endType,
			String endId, String secret) throws IOException, GeneralSecurityException {
		char[] password = sslPasswd.toCharArray();
		KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
		keys.load(keystore, password);
		KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
		trust.load(truststore, password);
		HttpClientFactory.get().sslMaterial(keys, trust, password);
		AuthClientContext.initialize(endType, endId);
		ByteBuffer digest = ByteBuffer.wrap(MessageDigest.getInstance("MD5")
				.digest((secret + endId).getBytes(StandardCharsets.UTF_8)));
		ClientAuthUtil.setTeaKey(new int[] { digest.getInt(), digest.getInt(), digest.getInt(), digest.getInt() },
				TEA_TIMEOUT);
	}
}

/*
 * Hands out HttpServiceAgent objects for the whole process. Every agent shares one pooled Apache
 * HttpClient and the current cookie store. The client is built lazily on the first create call, or
 * explicitly through onCreate. TLS goes through the nested socket factory, which is built from the
 * optional key and trust stores; sslMaterial sets these and then rebuilds the client. Every
 * mutating method is synchronized on the single instance, so a rebuild and a create cannot
 * interleave. Agents handed out earlier keep the client they were given.
 */
package com.quaroren.app.communication.http;

import org.apache.http.HttpHost;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.protocol.HttpContext;
import org.apache.http.ssl.SSLContexts;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

/**
 * Holds the one HTTP client of the process and the cookie store of the current session.
 */
public class HttpClientFactory {

	/**
	 * Thirty seconds, used for connecting, for each socket read and for waiting for a pooled
	 * connection.
	 */
	private static final int TIMEOUT = 30 * 1000;

	private static final HttpClientFactory INSTANCE = new HttpClientFactory();

	private CloseableHttpClient client;
	private CookieStore cookieStore = new InMemoryCookieStore();
	/**
	 * Pool size used by the lazy build in create and by the rebuild in sslMaterial; onCreate
	 * overwrites it only after a successful build.
	 */
	private int maxConnections = 5;
	private KeyStore keyStore;
	private KeyStore trustStore;
	private char[] keyPassword;

	private HttpClientFactory() {
	}

	public static HttpClientFactory get() {
		return INSTANCE;
	}

	/**
	 * Builds the client, with at most maxConnections connections open at once, and with the
	 * client key and trust material when some was given.
	 */
	public synchronized HttpClientFactory onCreate(int maxConnections)
			throws KeyManagementException, UnrecoverableKeyException, KeyStoreException, CertificateException {
		// When no key or trust store was given, the builder yields a context with the default key
		// and trust managers.
		SSLContextBuilder ssl = SSLContexts.custom();
		try {
			if (keyStore != null) {
				ssl.loadKeyMaterial(keyStore, keyPassword);
			}
			if (trustStore != null) {
				ssl.loadTrustMaterial(trustStore, null);
			}
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory())
					.register("https", new TlsSocketFactory(ssl.build()))
					.build();
			PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(registry);
			// The total and per-route limits are equal, so one host can take the whole pool. With
			// 5, a sixth concurrent request waits up to TIMEOUT for a free connection.
			connections.setMaxTotal(maxConnections);
			connections.setDefaultMaxPerRoute(maxConnections);
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
					.setSocketTimeout(TIMEOUT).setConnectionRequestTimeout(TIMEOUT).build();
			client = HttpClients.custom().setConnectionManager(connections).setDefaultRequestConfig(config).build();
			this.maxConnections = maxConnections;
		} catch (NoSuchAlgorithmException e) {
			// The builder's missing-algorithm failure is rethrown as KeyStoreException so it fits
			// the declared exceptions.
			throw new KeyStoreException(e);
		}
		return this;
	}

	/**
	 * Key and trust material for TLS client authentication; the client is built anew with it.
	 */
	public synchronized void sslMaterial(KeyStore keyStore, KeyStore trustStore, char[] keyPassword)
			throws KeyManagementException, UnrecoverableKeyException, KeyStoreException, CertificateException {
		this.keyStore = keyStore;
		this.trustStore = trustStore;
		this.keyPassword = keyPassword;
		// Rebuilds with the current pool size, so the new material applies to agents created from
		// now on.
		onCreate(maxConnections);
	}

	public synchronized HttpClientFactory setCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		return this;
	}

	public synchronized HttpServiceAgent create() {
		// A checked failure of the lazy build becomes IllegalStateException, because create
		// declares no checked exceptions.
		if (client == null) {
			try {
				onCreate(maxConnections);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		// Each agent gets the client and cookie store current at this moment; a later
		// setCookieStore does not reach agents already created.
		return new HttpServiceAgent(client, cookieStore);
	}

	/**
	 * TLS sockets from the SSL context, checked against the host name. (HttpClient's own TLS
	 * factory reads host-name verifier constants that the Android platform's older org.apache.http
	 * classes lack.)
	 */
	private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
		private final SSLContext context;

		TlsSocketFactory(SSLContext context) {
			this.context = context;
		}

		@Override
		public Socket createSocket(HttpContext httpContext) {
			// An unconnected plain socket; connectSocket connects it and then layers TLS on top.
			return new Socket();
		}

		@Override
		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext httpContext) throws IOException {
			Socket plain = socket != null ? socket : createSocket(httpContext);
			if (local != null) {
				plain.bind(local);
			}
			plain.connect(remote, timeout);
			// The host name, not the resolved address, is passed on, so the certificate is checked
			// against the name the caller asked for.
			return createLayeredSocket(plain, host.getHostName(), remote.getPort(), httpContext);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext httpContext)
				throws IOException {
			// autoClose is true, so closing the TLS socket also closes the plain socket
			// underneath; the handshake runs here so the session holds the peer certificates
			// before they are checked.
			SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(socket, target, port, true);
			ssl.startHandshake();
			// On a mismatch the socket is closed before the exception is thrown.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
				ssl.close();
				throw new SSLPeerUnverifiedException("host name not verified: " + target);
			}
			return ssl;
		}
	}
}

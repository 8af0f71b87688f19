package com.quaroren.app.communication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Turns the relative service paths of the executors ("as/open/...", "service/...", "photo/...")
 * into full URLs. The routes come from a properties file: each key is a path prefix and its value
 * the base URL that prefix is sent to; the key "namespace" names the app domain sent along. The
 * longest matching prefix wins; a full http(s) URL is left as it is.
 */
public class EndPointRouter {

	private static final String NAMESPACE_KEY = "namespace";

	private static final EndPointRouter INSTANCE = new EndPointRouter();

	private final Properties routes = new Properties();

	private EndPointRouter() {
	}

	public static EndPointRouter get() {
		return INSTANCE;
	}

	public synchronized void load(InputStream input) throws IOException {
		Properties loaded = new Properties();
		loaded.load(input);
		routes.clear();
		routes.putAll(loaded);
	}

	public synchronized RouterMatchResult append(String path) {
		RouterMatchResult result = new RouterMatchResult();
		result.namespace = routes.getProperty(NAMESPACE_KEY);
		if (path.startsWith("http://") || path.startsWith("https://")) {
			result.endpoint = path;
			return result;
		}
		String best = null;
		for (String prefix : routes.stringPropertyNames()) {
			if (!NAMESPACE_KEY.equals(prefix) && path.startsWith(prefix)
					&& (best == null || prefix.length() > best.length())) {
				best = prefix;
			}
		}
		// An unrouted path stays relative, so the HTTP call made with it fails.
		result.endpoint = best == null ? path : routes.getProperty(best) + path;
		return result;
	}

	public static class RouterMatchResult {
		/** 完整的服务地址 */
		public String endpoint;
		/** 服务所属的应用域 */
		public String namespace;
	}
}

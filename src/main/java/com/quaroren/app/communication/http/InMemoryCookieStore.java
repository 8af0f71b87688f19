package com.quaroren.app.communication.http;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * Session cookies kept in memory only, never written to storage.
 */
public class InMemoryCookieStore extends BasicCookieStore {

	private static final long serialVersionUID = 1L;
}

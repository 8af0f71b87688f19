package com.quaroren.app.communication.http;

/**
 * A request could not be built from what the caller gave (e.g. a malformed URL).
 */
public class HttpClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpClientException(Throwable cause) {
		super(cause);
	}
}

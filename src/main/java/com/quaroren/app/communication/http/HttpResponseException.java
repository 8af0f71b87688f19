package com.quaroren.app.communication.http;

/**
 * The server answered with an HTTP status other than 2xx; the status is the error code.
 */
public class HttpResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorcode;

	public HttpResponseException(int errorcode, String message) {
		super(errorcode + " " + message);
		this.errorcode = errorcode;
	}

	public int getErrorcode() {
		return errorcode;
	}
}

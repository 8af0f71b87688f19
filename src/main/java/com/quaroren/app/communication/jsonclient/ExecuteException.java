package com.quaroren.app.communication.jsonclient;

/**
 * Failure of an executor call: the cause tells what went wrong (I/O, HTTP status, reply syntax).
 */
public class ExecuteException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExecuteException() {
		super();
	}

	public ExecuteException(String message) {
		super(message);
	}

	public ExecuteException(Throwable cause) {
		super(cause);
	}

	public ExecuteException(String message, Throwable cause) {
		super(message, cause);
	}
}

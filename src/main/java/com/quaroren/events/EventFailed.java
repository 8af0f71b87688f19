/*
 * An event that carries a failure as a message, a Throwable, or both.
 */
package com.quaroren.events;

public class EventFailed extends Event {
	private Throwable cause;
	private String errMessage;

	public EventFailed(Throwable cause) {
		this(null, cause);
	}

	public EventFailed(String errMessage) {
		this(errMessage, null);
	}

	public EventFailed(String errMessage, Throwable cause) {
		this.cause = cause;
		this.errMessage = errMessage;
	}

	public Throwable getCause() {
		return cause;
	}

	/**
	 * Falls back from the given message to the cause's message, which may itself be null, and to
	 * an empty string when neither was given.
	 */
	public String getErrMessage() {
		String message = errMessage;
		if (message == null) {
			if (cause == null)
				message = "";
			else
				message = cause.getMessage();
		}
		return message;
	}
}

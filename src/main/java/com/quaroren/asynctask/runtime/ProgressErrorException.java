package com.quaroren.asynctask.runtime;

/**
 * Why a task failed: a message for the log and one to show the user.
 */
public class ProgressErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String dlgMessage;

	public ProgressErrorException(String message, String dlgMessage) {
		super(message);
		this.dlgMessage = dlgMessage;
	}

	public ProgressErrorException(String message, String dlgMessage, Throwable cause) {
		super(message, cause);
		this.dlgMessage = dlgMessage;
	}

	public ProgressErrorException(Throwable cause) {
		super(cause);
		this.dlgMessage = cause.getMessage();
	}

	/** The text shown to the user. */
	public String getDlgMessage() {
		return dlgMessage;
	}
}

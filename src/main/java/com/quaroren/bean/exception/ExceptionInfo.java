/*
 * Carries the code, message and level of an error reply. Only the message can be set, through the
 * one-argument constructor, so code and level stay 0 in that case.
 */
package com.quaroren.bean.exception;

import java.io.Serializable;

/**
 * The exception part of a reply: {code, message, level}.
 */
public class ExceptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String message;
	private int level;

	public ExceptionInfo() {
	}

	public ExceptionInfo(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getLevel() {
		return level;
	}

}

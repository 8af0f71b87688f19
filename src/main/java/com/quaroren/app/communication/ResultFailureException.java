/*
 * Unchecked exception wrapping a failed CommResponse and using its message as the exception
 * message.
 */
package com.quaroren.app.communication;

/**
 * 访问接口时，返回错误结果时，由此对应的异常实体
 */
public class ResultFailureException extends RuntimeException {
	private static final long serialVersionUID = -9197590114017287935L;
	private final CommResponse response;

	public ResultFailureException(CommResponse response) {
		super(response.getMessage());
		this.response = response;
	}

	@SuppressWarnings("unchecked")
	public final <T extends CommResponse> T getResponse() {
		// The caller chooses T; a wrong subtype fails with ClassCastException at the assignment.
		return (T) response;
	}
}

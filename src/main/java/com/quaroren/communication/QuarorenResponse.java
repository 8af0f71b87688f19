/*
 * Response envelope that echoes a request's number and session key and adds an error flag with an
 * ExceptionInfo. Only setException sets the flag, so hasException is true after any call to it,
 * even with null. The session key is transient, as in QuarorenRequest.
 */
package com.quaroren.communication;

import com.google.gson.annotations.Expose;
import com.quaroren.bean.exception.ExceptionInfo;

import java.io.Serializable;

/**
 * 默认请求响应实现对象
 * 
 */
public class QuarorenResponse implements ISessionKey, Serializable {

	private static final long serialVersionUID = 1245236737816748571L;

	private boolean error = false;
	private String requestNo;
	private ExceptionInfo exception;
	@Expose
	private transient String sessionKey;

	@Override
	public String getSessionKey() {
		return sessionKey;
	}

	@Override
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public QuarorenResponse() {

	}

	/**
	 * Copies the request number so the response can be matched to the request it answers.
	 */
	public QuarorenResponse(QuarorenRequest<?> request) {
		this.requestNo = request.getRequestNo();
		this.sessionKey = request.getSessionKey();
	}

	public String getRequestNo() {
		return requestNo;
	}

	public void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}

	public boolean hasException() {
		return error;
	}

	public ExceptionInfo getException() {
		return exception;
	}

	public void setException(ExceptionInfo exception) {
		this.error = true;
		this.exception = exception;
	}

}

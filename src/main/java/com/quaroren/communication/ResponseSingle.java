package com.quaroren.communication;

/**
 * Reply carrying one value: {error, requestNo, exception, data}.
 */
public class ResponseSingle<T> extends QuarorenResponse {

	private static final long serialVersionUID = 1L;

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}

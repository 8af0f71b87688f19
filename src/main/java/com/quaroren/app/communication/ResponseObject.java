/*
 * Adds one typed payload to CommResponse; toString prints state, message and data, showing "null"
 * for any missing value.
 */
package com.quaroren.app.communication;

/**
 * 对象响应数据包: {requestNo, state, message, data}
 */
public class ResponseObject<T> extends CommResponse {

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ResponseObject{state=" + getState() + ", message=" + getMessage() + ", data=" + data + "}";
	}
}

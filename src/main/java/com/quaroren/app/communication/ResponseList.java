/*
 * Adds a typed list payload to CommResponse; data stays null when the reply carries no data field.
 */
package com.quaroren.app.communication;

import java.util.List;

/**
 * 列表响应数据包: {requestNo, state, message, data:[...]}
 */
public class ResponseList<T> extends CommResponse {

	private List<T> data;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

}

package com.quaroren.communication;

import java.util.Collection;

/**
 * Reply carrying a list of values: {error, requestNo, exception, data:[...]}.
 */
public class ResponseCollection<T> extends QuarorenResponse {

	private static final long serialVersionUID = 1L;

	private Collection<T> data;

	public Collection<T> getData() {
		return data;
	}

	public void setData(Collection<T> data) {
		this.data = data;
	}
}

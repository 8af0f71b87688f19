package com.quaroren.app.communication;

/**
 * 请求数据包, the request partner of CommResponse: {requestNo, param}.
 */
public class CommRequest<T> {

	/** 请求编号 */
	private String requestNo;
	/** 请求参数 */
	private T param;

	public CommRequest() {
		this.requestNo = String.valueOf(System.currentTimeMillis());
	}

	public CommRequest(T param) {
		this();
		this.param = param;
	}
}

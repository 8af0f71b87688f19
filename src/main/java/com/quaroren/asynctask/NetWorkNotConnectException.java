package com.quaroren.asynctask;

/**
 * The device has no network connection.
 */
public class NetWorkNotConnectException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetWorkNotConnectException() {
		super("网络未连接");
	}
}

package com.quaroren.app.communication.http;

/**提供已转义的JSON值
 *
 */
public interface JsonValueInterface {
	/**
	 * 返回已转义的JSON值
	 */
	public byte[] getEscapedJsonValue();
	
}

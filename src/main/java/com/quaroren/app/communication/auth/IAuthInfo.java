package com.quaroren.app.communication.auth;

/**
 *	授权信息
 *
 */
public interface IAuthInfo {

	/**
	 * 	超时
	 */
	public int getTimeout();

	/**
	 * 	获取TEA秘钥
	 */
	public String getTEACodecKey();

}

package com.quaroren.communication;

import java.io.Serializable;

/**
 * 访问凭证接口
 * 
 */
public interface ISessionKey extends Serializable {

	/**
	 * 获取访问凭证
	 */
	public String getSessionKey();

	/**
	 * 设置访问凭证
	 */
	public void setSessionKey(String sessionKey);
}

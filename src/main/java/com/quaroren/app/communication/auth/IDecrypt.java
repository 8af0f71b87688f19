package com.quaroren.app.communication.auth;

import java.io.InputStream;

/**
 * 	服务器响应后,解密接口
 */
public interface IDecrypt {

	/**
	 * 	解密
	 * 	@param appDomain appdomain值
	 * 	@param clientId 客户端ID
	 * 	@param ins 解密数据流
	 * 	@return byte[] 解密之后的二进制数据
	 */
	public byte[] decrypt(String appDomain,String clientId, InputStream ins)
			throws Exception;

}

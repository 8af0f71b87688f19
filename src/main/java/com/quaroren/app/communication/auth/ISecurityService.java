package com.quaroren.app.communication.auth;

/**
 * 	安全通讯
 *
 */
public interface ISecurityService extends IDecrypt {

		
	/**
	 * 	授权
	 * 	@param appDomain appdomain
	 * 	@param clientId 客户端id
	 * 	@param endId 终端标识id
	 */
	public IAuthInfo authorize(String appDomain,String clientId,String endId) throws Exception;
	
	/**
	 * 	获取超时时间
	 * 	@param appDomain appdomain
	 * 	@param clientId 客户端id
	 */
	public int timeout(String appDomain,String clientId) throws Exception;
	
	/**
	 * 	获取秘钥
	 * 	@param appDomain appdomain
	 * 	@param clientId 客户端id
	 */	
	public int[] getTEAKey(String appDomain, String clientId)
			throws Exception;
	
	/**
	 * 	是否已授权
	 * 	@param appDomain appdomain
	 * 	@param clientId 客户端id
	 */	
	public boolean isAuthorized(String appDomain, String clientId)
			throws Exception;
	
	
	/**
	 * 	加密
	 * 	@param appDomain appdomain
	 * 	@param data 要加密的数据
	 */	
	public byte[] encrypt(String appDomain, byte[] data) throws Exception;
}

package com.quaroren.app.communication.auth;

/**请求头名称
 *
 */
public interface HeaderConstants {
	/**APP标识符
	*/
	String HEADER_APPDOMAIN = "XF_APPDOMAIN";

	/**终端标识号
	*/
	String HEADER_ENDID = "XF_ENDID";
	
	/**登录标识
	*/
	String HEADER_AUTHREQ = "XF_AUTHREQUEST";
	
	/**终端类型
	*/
	String HEADER_ENDTYPE = "XF_ENDTYPE";
	
	/**用户ID
	*/
	String HEADER_USERID = "XF_USERID";
	
	/**语言编码
	*/
	String HEADER_LANGUAGE = "XF_LANGUAGE";
	
	
	/**APIVersion
	*/
	String HEADER_APIVERSION = "XF_APIVERSION";	
}

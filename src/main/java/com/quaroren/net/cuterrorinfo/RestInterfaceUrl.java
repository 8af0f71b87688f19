/*
 * Relative REST paths for the error-information service, all under the service/errorinfo/ prefix.
 */
package com.quaroren.net.cuterrorinfo;

/**
 * The fields are static but not final, so any class in this package can reassign a path at
 * runtime.
 */
class RestInterfaceUrl {
	/**
	* 获取萌版最新错误信息
	*/
	static String errorinfo_getErrorInfoListAtNew="service/errorinfo/getErrorInfoListAtNew";
	/**
	* 根据ID获取错误信息
	*/
	static String errorinfo_getErrorInfo="service/errorinfo/getErrorInfo";
	/**
	* 判断服务端最新版本错误信息是否更新(客户端主动查询服务端，判读服务端错误信息是否更新)
	*/
	static String errorinfo_existsErrorInfoByVersion="service/errorinfo/existsErrorInfoByVersion";
	/**
	* 获取最新萌版接口版本(客户端主动查询服务端，判读服务端错误信息是否更新)
	*/
	static String errorinfo_getErrorInfoVersion="service/errorinfo/getErrorInfoVersion";
	/**
	* 根据某一版本获取错误信息列表
	*/
	static String errorinfo_getErrorInfoListByVersion = "service/errorinfo/getErrorInfoListByVersion";
	/**
    * 判断app是否有新的错误信息更新
    */
    static String errorinfo_existsErrorInfo = "service/errorinfo/existsErrorInfo";
}

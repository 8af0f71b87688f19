/*
 * Converts a value of one type into another, as ExecUserLoginInService does for login replies.
 */
package com.xf.sccrj.ms.sdk.security;

/**
 * 通用对象转换帮助类
 */
interface IConvert<IN, OUT> {

	OUT convert(IN src);

}

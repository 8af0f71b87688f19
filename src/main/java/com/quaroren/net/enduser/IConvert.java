/*
 * A package-private, single-method mapping from an IN value to an OUT value; ExecUserLoginIn
 * implements it.
 */
package com.quaroren.net.enduser;

/**
 * 转化
 * 
 *
 */
interface IConvert<IN, OUT> {
	OUT convert(IN in);
}

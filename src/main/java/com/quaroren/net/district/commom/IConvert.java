/*
 * One-method contract that turns an IN value into an OUT value.
 */
package com.quaroren.net.district.commom;

public interface IConvert<OUT, IN> {

	public OUT convert(IN in);

}

/*
 * Generic one-method mapping from an input type to an output type.
 */
package com.quaroren.net.certtype;

/**
 * 转换接口
 */
 interface IConvert<IN, OUT> {

    OUT convert(IN in);

}

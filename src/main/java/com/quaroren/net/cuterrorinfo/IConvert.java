/*
 * Generic single-method converter that turns an IN value into an OUT value.
 */
package com.quaroren.net.cuterrorinfo;

public interface IConvert<OUT, IN> {
    OUT convert(IN in);
}

/*
 * One-method mapping from one response type to another; ExecGetBasicDataVersionList implements it.
 */
package com.quaroren.net.dataversion;

/**
 * 转化器接口
 *
 */
interface IConvert<IN, OUT> {
    OUT convert(IN data);
}

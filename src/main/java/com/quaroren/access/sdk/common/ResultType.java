package com.quaroren.access.sdk.common;

/**
 * 证件照处理结果
 */
public enum ResultType {
    /** 处理成功 */
    Success,
    /** 处理失败 */
    Failure
}

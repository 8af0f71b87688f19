package com.xf.sccrj.ms.sdk.cache.manage;

/**
 * 版本功能：获取结果的类型
 */
public enum TaskResultType {
    /**
     * In the manager, only Fatal from a task stops collection. Warn and Ignore are treated like
     * Success.
     */
    Success,
    Fatal, //致命的错误
    Warn, //警告的错误
    Ignore//忽略
}

package com.xf.sccrj.ms.sdk.cache.manage;

/**
 * 版本功能：任务的返回结果
 */
public interface TaskResult<T> {
    /**
     * 任务名称
     *
     * @return
     */
    String getTaskName();

    /**
     * 任务返回结果
     *
     * @return
     */
    TaskResultType getTaskResult();

    /**
     * 错误码
     */
    int getErrorCode();

    /**
     * 结果描述
     *
     * @return
     */
    String getMessage();

    /**
     * 结果数据
     *
     * @return
     */
    T getData();
}

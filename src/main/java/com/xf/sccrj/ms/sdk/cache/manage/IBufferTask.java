/*
 * Read-only view of a pending task result: a blocking get, plus completion and cancellation
 * checks.
 */
package com.xf.sccrj.ms.sdk.cache.manage;

import java.util.concurrent.ExecutionException;

/**
 * 版本功能：异步等待执行结果
 */
public interface IBufferTask<T> {
    T get() throws ExecutionException, InterruptedException;

    boolean isDone();

    boolean isCancelled();
}

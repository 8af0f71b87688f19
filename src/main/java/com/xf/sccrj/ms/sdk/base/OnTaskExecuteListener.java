package com.xf.sccrj.ms.sdk.base;

import com.quaroren.app.communication.jsonclient.ExecuteException;

/**
 * Receives a task's result or one of its error kinds. The base classes call it after the task's
 * own handling.
 */
public interface OnTaskExecuteListener<T> {

    public void onSuccess(T t);


    /**
     * 认证错误
     *
     * @param e
     */

    public void onAuthenedError(ExecuteException e);


    /**
     * General error hook, separate from the specific kinds below.
     */
    public void onError(ExecuteException e);


    /**
     * 服务器错误
     *
     * @param e
     */
    public void onServerError(ExecuteException e);


    /**
     * IO错误
     *
     * @param e
     */
    public void onIOException(ExecuteException e);


    /**
     * 网络错误
     *
     * @param e
     */
    public void onNetworkError(ExecuteException e);
}

/*
 * No-op implementation of every OnTaskExecuteListener callback, so callers can subclass it and
 * override only the outcomes they need; the others are silently ignored.
 */
package com.xf.sccrj.ms.sdk.base;

import com.quaroren.app.communication.jsonclient.ExecuteException;

public class OnTaskExecuteListenerAdapter<T> implements OnTaskExecuteListener<T> {
    @Override public void onSuccess(T t) {

    }

    @Override public void onAuthenedError(ExecuteException e) {

    }

    @Override public void onError(ExecuteException e) {

    }

    @Override public void onServerError(ExecuteException e) {

    }

    @Override public void onIOException(ExecuteException e) {

    }

    @Override public void onNetworkError(ExecuteException e) {

    }
}

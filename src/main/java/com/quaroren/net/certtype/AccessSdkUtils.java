/*
 * Copies request metadata from one response wrapper to another of the same kind, so that a wrapper
 * with payload type D gets the session key, the request number and any exception of the source.
 * Each overload handles one wrapper kind, and none of them copies the payload.
 */
package com.quaroren.net.certtype;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

/**
 * SDK功能辅助类。 用于一些只在SDK内部使用的方法。
 */
class AccessSdkUtils {

    /**
     * 将 S 的请求信息复制到 D 中。
     */
    static <S, D> void cloneResponse(ResponseSingle<S> s, ResponseSingle<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        // The exception is copied only when the source holds one, so an exception already set on d
        // stays in place when s has none.
        if (s.hasException()) {
            d.setException(s.getException());
        }
    }

    /**
     * 将 S 的请求信息复制到 D 中。
     */
    static <S, D> void cloneResponse(ResponseCollection<S> s, ResponseCollection<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if (s.hasException()) {
            d.setException(s.getException());
        }
    }

    /**
     * 将 S 的请求信息复制到 D 中。
     */
    static <S, D> void cloneResponse(ResponsePaging<S> s, ResponsePaging<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if (s.hasException()) {
            d.setException(s.getException());
        }
    }

}

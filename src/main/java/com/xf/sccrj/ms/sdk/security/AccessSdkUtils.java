/*
 * Copies the envelope fields of a response, session key, request number and any exception, onto
 * another response of the same kind with a different payload type, leaving the payload itself to
 * the caller.
 */
package com.xf.sccrj.ms.sdk.security;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

/**
 * APP中统一接口访问的共用包含帮助工具方法
 */
class AccessSdkUtils {

    static <S, D> void cloneResponse(ResponseSingle<S> src, ResponseSingle<D> target) {
        target.setSessionKey(src.getSessionKey());
        target.setRequestNo(src.getRequestNo());
        // The exception is copied only when present, so a target that already holds one keeps it
        // when the source has none.
        if (src.hasException()) {
            target.setException(src.getException());
        }
    }

    static <S, D> void cloneResponse(ResponseCollection<S> src, ResponseCollection<D> target) {
        target.setSessionKey(src.getSessionKey());
        target.setRequestNo(src.getRequestNo());
        if (src.hasException()) {
            target.setException(src.getException());
        }
    }

    static <S, D> void cloneResponse(ResponsePaging<S> src, ResponsePaging<D> target) {
        target.setSessionKey(src.getSessionKey());
        target.setRequestNo(src.getRequestNo());
        if (src.hasException()) {
            target.setException(src.getException());
        }
    }

}

/*
 * Copies the session key, the request number and any exception from one response to another whose
 * payload type differs. There are overloads for single, collection and paging responses. The
 * payload itself is never copied; the caller fills it separately.
 */
package com.quaroren.net.alinedata;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

/**
 * 类{@code AccessSdkUtils} 表示 acess sdk相关辅助工具.
 * 
 */

class AccessSdkUtils {

    static <S, D> void cloneResponse(ResponseSingle<S> s, ResponseSingle<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        // The exception is set only when the source has one, so a destination that already holds
        // an exception keeps it when the source has none.
        if (s.hasException()) {
            d.setException(s.getException());
        }
    }
    
    static <S, D> void cloneResponse(ResponseCollection<S> s, ResponseCollection<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if (s.hasException()) {
            d.setException(s.getException());
        }
    }
    
    static <S, D> void cloneResponse(ResponsePaging<S> s, ResponsePaging<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if (s.hasException()) {
            d.setException(s.getException());
        }
    } 
}

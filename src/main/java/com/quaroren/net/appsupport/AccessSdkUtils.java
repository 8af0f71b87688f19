/*
 * Copies the session key and request number from one response to another whose payload type
 * differs, with one overload each for single, collection and paging responses. The payload is
 * never copied.
 */
package com.quaroren.net.appsupport;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

class AccessSdkUtils {
    static <S, D> void cloneResponse(ResponseSingle<S> s, ResponseSingle<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        // The exception is copied only when the source has one. Otherwise any exception already
        // set on the target stays as it was.
        if(s.hasException()) {
            d.setException(s.getException());
        }
    }

    static <S, D> void cloneResponse(ResponseCollection<S> s, ResponseCollection<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if(s.hasException()) {
            d.setException(s.getException());
        }
    }

    static <S, D> void cloneResponse(ResponsePaging<S> s, ResponsePaging<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if(s.hasException()) {
            d.setException(s.getException());
        }
    }
}

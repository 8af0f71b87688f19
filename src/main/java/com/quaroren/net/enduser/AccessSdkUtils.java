/*
 * Package-private helpers that copy the session key, request number and, when present, the
 * exception from a source response to a destination response with another payload type. They cover
 * single, collection and paging responses.
 */
package com.quaroren.net.enduser;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

class AccessSdkUtils {

    static <S, D> void cloneResponse(ResponseSingle<S> s, ResponseSingle<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        // An exception already on d is left untouched when s has none.
        if(s.hasException()){
            d.setException(s.getException());
        }
    }

    static <S, D> void cloneResponse(ResponseCollection<S> s, ResponseCollection<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if(s.hasException()){
            d.setException(s.getException());
        }
    }

    static <S, D> void cloneResponse(ResponsePaging<S> s, ResponsePaging<D> d) {
        d.setSessionKey(s.getSessionKey());
        d.setRequestNo(s.getRequestNo());
        if(s.hasException()){
            d.setException(s.getException());
        }
    }

}

/*
 * Copies envelope metadata from one response to another whose payload type differs. The session
 * key, request number and, when present, the exception are copied, so a converted response keeps
 * what the server reported while its payload is rebuilt separately. There is one overload for each
 * envelope kind: single, collection and paging.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

class AccessSdkUtils {

    static <S, D> void cloneResponse(ResponseSingle<S> src, ResponseSingle<D> dest) {
        dest.setSessionKey(src.getSessionKey());
        dest.setRequestNo(src.getRequestNo());
        // The exception is set only when the source reports one; otherwise the destination's
        // exception is not touched.
        if (src.hasException()) {
            dest.setException(src.getException());
        }
    }

    static <S, D> void cloneResponse(ResponseCollection<S> src, ResponseCollection<D> dest) {
        dest.setSessionKey(src.getSessionKey());
        dest.setRequestNo(src.getRequestNo());
        if (src.hasException()) {
            dest.setException(src.getException());
        }
    }

    static <S, D> void cloneResponse(ResponsePaging<S> src, ResponsePaging<D> dest) {
        dest.setSessionKey(src.getSessionKey());
        dest.setRequestNo(src.getRequestNo());
        if (src.hasException()) {
            dest.setException(src.getException());
        }
    }

}

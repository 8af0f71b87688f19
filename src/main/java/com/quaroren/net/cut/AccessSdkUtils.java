/*
 * Copies the shared response envelope (session key, request number and any exception) from one
 * ResponseSingle, ResponseCollection or ResponsePaging to another of the same shape whose payload
 * type differs. The payload is never touched here; callers convert it and set it separately.
 */
package com.quaroren.net.cut;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

class AccessSdkUtils {
    public static <S, D> void cloneResponse(ResponseSingle<S> src, ResponseSingle<D> dest){
        dest.setSessionKey(src.getSessionKey());
        dest.setRequestNo(src.getRequestNo());
        // The exception is copied only when the source has one, so a source without an error
        // leaves the destination's exception as it was.
        if (src.hasException())
            dest.setException(src.getException());
    }

    public static <S, D> void cloneResponse(ResponseCollection<S> src, ResponseCollection<D> dest) {
        dest.setSessionKey(src.getSessionKey());
        dest.setRequestNo(src.getRequestNo());
        if (src.hasException())
            dest.setException(src.getException());
    }

    public static <S, D> void cloneResponse(ResponsePaging<S> src, ResponsePaging<D> dest) {
        dest.setSessionKey(src.getSessionKey());
        dest.setRequestNo(src.getRequestNo());
        if (src.hasException())
            dest.setException(src.getException());
    }
}

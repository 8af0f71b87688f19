/*
 * Copies response metadata from a source response to a destination whose payload type differs,
 * with one overload each for single, collection and paging responses. The state-check executors
 * call it before they set their own converted payload.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

class AccessSdkUtils {

    /**
     * Copies the session key and request number. The exception is set only when the source has
     * one, so otherwise the destination keeps its own. The data payload is never copied here.
     */
    public static <S, D> void cloneResponse(ResponseSingle<S> source, ResponseSingle<D> dest) {
        dest.setSessionKey(source.getSessionKey());
        dest.setRequestNo(source.getRequestNo());
        if (source.hasException()) {
            dest.setException(source.getException());
        }
    }

    public static <S, D> void cloneResponse(ResponseCollection<S> source, ResponseCollection<D> dest) {
        dest.setSessionKey(source.getSessionKey());
        dest.setRequestNo(source.getRequestNo());
        if (source.hasException()) {
            dest.setException(source.getException());
        }
    }

    public static <S, D> void cloneResponse(ResponsePaging<S> source, ResponsePaging<D> dest) {
        dest.setSessionKey(source.getSessionKey());
        dest.setRequestNo(source.getRequestNo());
        if (source.hasException()) {
            dest.setException(source.getException());
        }
    }
}

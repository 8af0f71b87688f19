/*
 * Three overloads, one per response wrapper kind. Each copies the session key and the request
 * number from a source response to a destination whose payload type may differ. The payload itself
 * is never copied.
 */
package com.quaroren.net.cuterrorinfo;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

public class AccessSdkUtils {

    public static <S, D> void cloneResponse(ResponseSingle<S> sourceResp, ResponseSingle<D> destResp) {
        destResp.setSessionKey(sourceResp.getSessionKey());
        destResp.setRequestNo(sourceResp.getRequestNo());
        // The exception is set only when the source has one. A destination that already carries an
        // exception keeps it when the source has none.
        if (sourceResp.hasException()) destResp.setException(sourceResp.getException());
    }

    public static <S, D> void cloneResponse(ResponseCollection<S> sourceResp, ResponseCollection<D> destResp) {
        destResp.setSessionKey(sourceResp.getSessionKey());
        destResp.setRequestNo(sourceResp.getRequestNo());
        if (sourceResp.hasException()) destResp.setException(sourceResp.getException());
    }

    public static <S, D> void cloneResponse(ResponsePaging<S> sourceResp, ResponsePaging<D> destResp) {
        destResp.setSessionKey(sourceResp.getSessionKey());
        destResp.setRequestNo(sourceResp.getRequestNo());
        if (sourceResp.hasException()) destResp.setException(sourceResp.getException());
    }
}

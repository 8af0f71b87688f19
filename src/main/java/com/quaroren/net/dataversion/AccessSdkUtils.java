package com.quaroren.net.dataversion;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

/**
 * ClassName: AccessSdkUtils
 * Function:  提供SDK通用的相关方法
 */
class AccessSdkUtils {

    /**
     * 克隆xingfu的相关返回值
     *
     * @param <S>
     * @param <D>
     * @param source
     * @param desc
     */
    static <S, D> void cloneResponse(ResponseSingle<S> source, ResponseSingle<D> desc) {
        // Copies only session key and request number; payload data is left for the caller to
        // convert and set.
        desc.setSessionKey(source.getSessionKey());
        desc.setRequestNo(source.getRequestNo());

        // The exception is copied only when present, so the destination's existing exception stays
        // otherwise.
        if (source.hasException()) {
            desc.setException(source.getException());
        }

    }

    /**
     * 克隆xingfu的相关返回值
     *
     * @param <S>
     * @param <D>
     * @param source
     * @param desc
     */
    static <S, D> void cloneResponse(ResponseCollection<S> source, ResponseCollection<D> desc) {
        //设置返回序列号
        desc.setSessionKey(source.getSessionKey());
        // Same metadata copy as the single-response overload.
        desc.setRequestNo(source.getRequestNo());
        if (source.hasException()) {
            desc.setException(source.getException());
        }
    }


    /**
     * 克隆xingfu的相关返回值
     *
     * @param <S>
     * @param <D>
     * @param source
     * @param desc
     */
    static <S, D> void cloneResponse(ResponsePaging<S> source, ResponsePaging<D> desc) {
        //设置返回序列号
        desc.setSessionKey(source.getSessionKey());
        // Paging fields beyond session key, request number and exception are not copied.
        desc.setRequestNo(source.getRequestNo());

        if (source.hasException()) {
            desc.setException(source.getException());
        }
    }


}

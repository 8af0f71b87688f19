/*
 * Copies response metadata (session key, request number and any exception) from one response
 * wrapper to another with a different element type. There is one overload for each wrapper kind:
 * single, collection and paging. The converters call it before they fill in converted data, and
 * the payload itself is never touched here.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

class AccessSdkUtils {
	/**
	 * 将会话密钥、请求号和异常从源响应传递到目标响应
	 */
	static <S, D> void cloneResponse(ResponseSingle<S> source, ResponseSingle<D> destination) {
		destination.setSessionKey(source.getSessionKey());
		destination.setRequestNo(source.getRequestNo());
		// The exception is copied only when the source reports one, so a destination that already
		// holds an exception keeps it when the source has none.
		if (source.hasException()) {
			destination.setException(source.getException());
		}
	}

	/**
	 * 将会话密钥、请求号和异常从源响应传递到目标响应
	 */
	static <S, D> void cloneResponse(ResponseCollection<S> source, ResponseCollection<D> destination) {
		destination.setSessionKey(source.getSessionKey());
		destination.setRequestNo(source.getRequestNo());
		if (source.hasException()) {
			destination.setException(source.getException());
		}
	}
	
	/**
	 * 将会话密钥、请求号和异常从源响应传递到目标响应
	 */
	static <S, D> void cloneResponse(ResponsePaging<S> source, ResponsePaging<D> destination) {
		destination.setSessionKey(source.getSessionKey());
		destination.setRequestNo(source.getRequestNo());
		if (source.hasException()) {
			destination.setException(source.getException());
		}
	}
}

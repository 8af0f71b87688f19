/*
 * Copies the session key, request number and any exception from one response to another with a
 * different payload type, for single, collection and paging responses. The payload itself is left
 * for the caller to convert and set.
 */
package com.quaroren.net.district.commom;

import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.ResponseSingle;

public class AccessSdkUtils {

	public static <S, D> void cloneResponse(ResponseSingle<S> s, ResponseSingle<D> d) {
		d.setSessionKey(s.getSessionKey());
		d.setRequestNo(s.getRequestNo());
		// The destination's exception is written only when the source has one.
		if (s.hasException()) {
			d.setException(s.getException());
		}
	}

	public static <S, D> void cloneResponse(ResponseCollection<S> s,
			ResponseCollection<D> d) {
		d.setSessionKey(s.getSessionKey());
		d.setRequestNo(s.getRequestNo());
		if (s.hasException()) {
			d.setException(s.getException());
		}
	}

	public static <S, D> void cloneResponse(ResponsePaging<S> s, ResponsePaging<D> d) {
		d.setSessionKey(s.getSessionKey());
		d.setRequestNo(s.getRequestNo());
		if (s.hasException()) {
			d.setException(s.getException());
		}
	}

}

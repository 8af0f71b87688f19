/*
 * Package-private executor that sends the code and version, wrapped in CodeVersionParam inside a
 * QuarorenRequest, to the errorinfo_getErrorInfo endpoint. Through getResultType it tells its base
 * class which generic type to decode the reply into.
 */
package com.quaroren.net.cuterrorinfo;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;

import java.lang.reflect.Type;

class ExecGetErrorInfoInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<CodeVersionParam>, ResponseSingle<ErrorInfoBean>> {

	private static final String endpoint = RestInterfaceUrl.errorinfo_getErrorInfo;

	/**
	 * An anonymous TypeToken subclass keeps the full generic type ResponseSingle<ErrorInfoBean>,
	 * which erasure would otherwise drop. One static instance is shared by all calls.
	 */
	private static final TypeToken<ResponseSingle<ErrorInfoBean>> token = new TypeToken<ResponseSingle<ErrorInfoBean>>() {
	};

	public ExecGetErrorInfoInneral(int code, String version) {
		super(endpoint, new QuarorenRequest<CodeVersionParam>(new CodeVersionParam(code, version)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

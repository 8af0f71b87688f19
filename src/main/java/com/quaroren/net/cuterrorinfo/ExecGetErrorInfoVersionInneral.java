/*
 * Package-private executor that sends a payload-free request to the errorinfo_getErrorInfoVersion
 * endpoint and decodes the reply as ResponseSingle<String>. ExecImattingErrorInfoUpdate compares
 * that string to the local buffer's version using Integer.parseInt.
 */
package com.quaroren.net.cuterrorinfo;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetErrorInfoVersionInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<String>> {

	private static final String endpoint = RestInterfaceUrl.errorinfo_getErrorInfoVersion;

	private static final TypeToken<ResponseSingle<String>> token = new TypeToken<ResponseSingle<String>>() {
	};

	public ExecGetErrorInfoVersionInneral() {
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

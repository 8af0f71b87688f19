/*
 * Package-private executor that sends a payload-free request to the
 * errorinfo_getErrorInfoListAtNew endpoint and decodes the reply as
 * ResponseSingle<ErrorInfoBeans>. The type comes from a static TypeToken, which keeps the generic
 * type that erasure would drop.
 */
package com.quaroren.net.cuterrorinfo;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

import java.lang.reflect.Type;

class ExecGetErrorInfoListAtNewInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<ErrorInfoBeans>> {

	private static final String endpoint = RestInterfaceUrl.errorinfo_getErrorInfoListAtNew;

	private static final TypeToken<ResponseSingle<ErrorInfoBeans>> token = new TypeToken<ResponseSingle<ErrorInfoBeans>>() {
	};

	public ExecGetErrorInfoListAtNewInneral() {
		// The request carries no payload, which is why its parameter type is Void.
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

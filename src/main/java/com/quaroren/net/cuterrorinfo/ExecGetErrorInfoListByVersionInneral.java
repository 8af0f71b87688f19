/*
 * Package-private executor that sends a version string to the errorinfo_getErrorInfoListByVersion
 * endpoint and decodes the reply as ResponseSingle<ErrorInfoBeans>. The type comes from a static
 * TypeToken, which keeps the generic type that erasure would drop.
 */
package com.quaroren.net.cuterrorinfo;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

import java.lang.reflect.Type;

class ExecGetErrorInfoListByVersionInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ErrorInfoBeans>> {

	private static final String endpoint = RestInterfaceUrl.errorinfo_getErrorInfoListByVersion;

	private static final TypeToken<ResponseSingle<ErrorInfoBeans>> token = new TypeToken<ResponseSingle<ErrorInfoBeans>>() {
	};

	public ExecGetErrorInfoListByVersionInneral(String version) {
		// The version string itself is the request payload, with no parameter object around it.
		super(endpoint, new QuarorenRequest<String>(version));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

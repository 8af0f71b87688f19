/*
 * Performs the authenticated title lookup, with the title string as the only payload.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据title查找证照信息
 */
class ExecGetCertTypeByTitleInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICredTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/credType/getCredTypeByTitle";
	/**
	 * Captures ResponseSingle<ICredTypeImp> at run time so the generic argument survives erasure.
	 */
	private static final TypeToken<ResponseSingle<ICredTypeImp>> token = new TypeToken<ResponseSingle<ICredTypeImp>>() {
	};

	ExecGetCertTypeByTitleInneral(String title) {
		// The title becomes the whole request body of a QuarorenRequest<String>.
		super(endpoint, new QuarorenRequest<String>(title));
	}

	protected Type getResultType() {
		return token.getType();
	}
}

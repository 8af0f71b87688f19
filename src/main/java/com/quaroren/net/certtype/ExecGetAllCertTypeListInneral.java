/*
 * Performs the authenticated call that lists every certificate type, with an empty request.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取所有证照列表
 */
class ExecGetAllCertTypeListInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICredTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/credType/getCredTypeList";
	/**
	 * Captures ResponseCollection<ICredTypeImp> at run time so the generic argument survives
	 * erasure.
	 */
	private static final TypeToken<ResponseCollection<ICredTypeImp>> token = new TypeToken<ResponseCollection<ICredTypeImp>>() {
	};

	ExecGetAllCertTypeListInneral() {
		// No argument is needed, so an empty QuarorenRequest<Void> is sent.
		super(endpoint, new QuarorenRequest<Void>());
	}

	protected Type getResultType() {
		return token.getType();
	}
}

/*
 * Performs the authenticated call for a single certificate type by id and expects a
 * ResponseSingle<ICredTypeImp>.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据id获取证照详情
 */
class ExecGetCertTypeByIdInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<ICredTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/credType/getCredType";
	/**
	 * Keeps the ResponseSingle<ICredTypeImp> generic argument at run time, which a class literal
	 * would erase.
	 */
	private static final TypeToken<ResponseSingle<ICredTypeImp>> token = new TypeToken<ResponseSingle<ICredTypeImp>>() {
	};

	ExecGetCertTypeByIdInneral(long certTypeId) {
		// The long id is autoboxed into QuarorenRequest<Long> and becomes the whole request body.
		super(endpoint, new QuarorenRequest<Long>(certTypeId));
	}

	/**
	 * Returns the captured type so the response reads as a single object, not a collection.
	 */
	protected Type getResultType() {
		return token.getType();
	}

}

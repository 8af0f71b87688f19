/*
 * Performs the authenticated call for the current namespace's district certificate types, using an
 * empty request.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取当前域下的证照
 */
class ExecDistrictCertTypeOfNamespaceInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<IDistrictCredTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/districtCredType/getDistrictCertTypeOfNamespace";
	private static final TypeToken<ResponseCollection<IDistrictCredTypeImp>> token = new TypeToken<ResponseCollection<IDistrictCredTypeImp>>() {
	};

	ExecDistrictCertTypeOfNamespaceInneral() {
		// An empty QuarorenRequest<Void> is sent because this endpoint takes no argument.
		super(endpoint, new QuarorenRequest<Void>());
	}

	/**
	 * Supplies the generic response type that the static token captures.
	 */
	protected Type getResultType() {
		return token.getType();
	}
}

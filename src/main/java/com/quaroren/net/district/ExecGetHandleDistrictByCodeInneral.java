/*
 * Posts a district code to the credential-handling getByCode endpoint under "as/" and decodes the
 * reply as a single ICredHandlingDistrictImp. The base executor receives the path and the wrapped
 * code, and getResultType supplies the Gson type.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetHandleDistrictByCodeInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICredHandlingDistrictImp>> {
	private static final String endpoint = "as/" + RestInterfaceUrl.CredHandlingDistrict_getByCode;
	/**
	 * The anonymous subclass keeps the generic type information that Gson needs.
	 */
	private static final TypeToken<ResponseSingle<ICredHandlingDistrictImp>> token = new TypeToken<ResponseSingle<ICredHandlingDistrictImp>>() {

	};

	public ExecGetHandleDistrictByCodeInneral(String code) {
		super(endpoint, new QuarorenRequest<String>(code));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

/*
 * Calls the credential-handling province-list endpoint under "as/" with an empty request and
 * decodes the reply into ResponseCollection<ICredHandlingDistrictImp> for ExecGetProvinceList.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetProvinceListInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICredHandlingDistrictImp>> {
	/**
	 * The resolved path is "as/open/credHandlingDistrict/getProvinceList".
	 */
	private static final String endpoint = "as/" + RestInterfaceUrl.CredHandlingDistrict_getProvinceList;
	/**
	 * The anonymous subclass preserves the element type for Gson.
	 */
	private static final TypeToken<ResponseCollection<ICredHandlingDistrictImp>> token = new TypeToken<ResponseCollection<ICredHandlingDistrictImp>>() {

	};

	/**
	 * No parameters: the request is a QuarorenRequest<Void> that carries no payload value.
	 */
	public ExecGetProvinceListInneral() {
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

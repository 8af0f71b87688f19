/*
 * Sends a base id string to the districts-by-credential-type endpoint under "as/" and decodes the
 * reply into ResponseCollection<IDistrictImp>. Only ExecGetDistrictsByCertTypeByBaseId in this
 * package uses it, and it exposes the decoded type through getResultType.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetDistrictsByCertTypeByBaseIdInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<IDistrictImp>> {
	private static final String endpoint = "as/" + RestInterfaceUrl.DistrictCredType_getDistrictsByCredTypeBaseId;
	/**
	 * The anonymous subclass preserves the collection's generic element type for Gson.
	 */
	private static final TypeToken<ResponseCollection<IDistrictImp>> token = new TypeToken<ResponseCollection<IDistrictImp>>() {

	};

	ExecGetDistrictsByCertTypeByBaseIdInneral(String baseId) {
		super(endpoint, new QuarorenRequest<String>(baseId));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

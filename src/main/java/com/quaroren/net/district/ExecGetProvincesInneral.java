/*
 * Calls the district getProvinces endpoint under "as/" with an empty Void request and decodes the
 * reply into ResponseCollection<IDistrictImp> for ExecGetProvinces.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetProvincesInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<IDistrictImp>> {
	private static final String endpoint = "as/" + RestInterfaceUrl.District_getProvinces;
	private static final TypeToken<ResponseCollection<IDistrictImp>> token = new TypeToken<ResponseCollection<IDistrictImp>>() {

	};

	public ExecGetProvincesInneral() {
		// No argument is sent, so the request has no payload.
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

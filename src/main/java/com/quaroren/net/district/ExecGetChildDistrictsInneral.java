/*
 * Authenticated JSON executor that sends a parent district code to the child-districts endpoint
 * and reads the result as a ResponseCollection of IDistrictImp, using a TypeToken built once per
 * class.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetChildDistrictsInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<IDistrictImp>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.District_getChildDistricts;
	private static final TypeToken<ResponseCollection<IDistrictImp>> token =
			new TypeToken<ResponseCollection<IDistrictImp>>(){};

	public ExecGetChildDistrictsInneral(String parentCode) {
		super(endpoint, new QuarorenRequest<String>(parentCode));
	}

	@Override
	protected Type getResultType() {
		// The anonymous TypeToken keeps the IDistrictImp type argument that erasure would
		// otherwise drop.
		return token.getType();
	}

}

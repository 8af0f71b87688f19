/*
 * Requests one district by code through the authenticated JSON executor base class and decodes the
 * reply into ResponseSingle<IDistrictImp>, reporting that type through getResultType.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetDistrictInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<IDistrictImp>> {
	
	/**
	 * The resolved path is "as/open/district/getDistrict".
	 */
	private static final String endpoint = "as/" + RestInterfaceUrl.District_getDistrict;
	
	/**
	 * The anonymous subclass keeps the generic arguments at runtime so Gson can rebuild the nested
	 * type.
	 */
	private static final TypeToken<ResponseSingle<IDistrictImp>> token = new TypeToken<ResponseSingle<IDistrictImp>>() {

	};
	public ExecGetDistrictInneral(String code) {
		super(endpoint, new QuarorenRequest<String>(code));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

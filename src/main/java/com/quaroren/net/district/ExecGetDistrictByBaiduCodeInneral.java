/*
 * Sends one string to the Baidu-code district endpoint under "as/" and decodes the reply as a
 * single IDistrictImp. The class gives its base executor the path and the wrapped request, and
 * reports the Gson result type through getResultType.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetDistrictByBaiduCodeInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<IDistrictImp>> {
	private static final String endpoint = "as/" + RestInterfaceUrl.BaiduDistrict_getDistrictByBaiduCode;
	/**
	 * The anonymous subclass keeps the full generic type for Gson.
	 */
	private static final TypeToken<ResponseSingle<IDistrictImp>> token = new TypeToken<ResponseSingle<IDistrictImp>>() {

	};

	public ExecGetDistrictByBaiduCodeInneral(String fullName) {
		super(endpoint, new QuarorenRequest<String>(fullName));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

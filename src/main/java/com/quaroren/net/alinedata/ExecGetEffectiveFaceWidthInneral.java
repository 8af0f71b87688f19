/*
 * Request executor for the exact-match endpoint. It wraps brand, build incremental and model in a
 * GetExactEffectiveFaceWidthParam inside a QuarorenRequest and decodes the reply as a single SDK
 * bean.
 */
package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetEffectiveFaceWidthInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<GetExactEffectiveFaceWidthParam>, ResponseSingle<AlineFaceWidthEffectiveInfo>> {

	private final static String endpoint = RestInterfaceUrl.AlineFaceWidth_getEffectiveFaceWidth;
	
	/**
	 * The captured generic type for a single-bean response, returned by getResultType.
	 */
	private static final TypeToken<ResponseSingle<AlineFaceWidthEffectiveInfo>> token = new TypeToken<ResponseSingle<AlineFaceWidthEffectiveInfo>>() {};

	ExecGetEffectiveFaceWidthInneral(String brand, String buildIncremental, String model) {
		// The parameter object is built inline because the request must exist when the base
		// constructor runs; the arguments are not checked here.
		super(endpoint, new QuarorenRequest<GetExactEffectiveFaceWidthParam>(new GetExactEffectiveFaceWidthParam(brand, buildIncremental, model)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

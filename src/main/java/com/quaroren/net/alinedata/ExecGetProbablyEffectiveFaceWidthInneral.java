/*
 * Request executor for the probable-match endpoint. It packs brand, model and the camera parameter
 * list into a GetProbablyEffectiveFaceWidthParam inside a QuarorenRequest, then decodes the reply
 * as a single SDK bean through the captured type token.
 */
package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.alinedata.request.CameraParameter;

import java.lang.reflect.Type;
import java.util.List;

class ExecGetProbablyEffectiveFaceWidthInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<GetProbablyEffectiveFaceWidthParam>, ResponseSingle<AlineFaceWidthEffectiveInfo>> {

	private final static String endpoint = RestInterfaceUrl.AlineFaceWidth_getProbablyEffectiveFaceWidth;
	
	/**
	 * Anonymous TypeToken subclass keeps the generic response type at runtime for getResultType.
	 */
	private static final TypeToken<ResponseSingle<AlineFaceWidthEffectiveInfo>> token = new TypeToken<ResponseSingle<AlineFaceWidthEffectiveInfo>>() {};

	ExecGetProbablyEffectiveFaceWidthInneral(String brand, String model, List<CameraParameter> cameraParamList) {
		// The list is passed on as the same reference the caller gave; nothing is validated before
		// the request is built.
		super(endpoint, new QuarorenRequest<GetProbablyEffectiveFaceWidthParam>(new GetProbablyEffectiveFaceWidthParam(brand, model, cameraParamList)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

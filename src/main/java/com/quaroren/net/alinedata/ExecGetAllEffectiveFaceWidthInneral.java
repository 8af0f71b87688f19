/*
 * Posts an empty request to the get-all-effective-face-width endpoint and decodes the reply as a
 * collection of SDK beans.
 */
package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.alinedata.sdk.bean.AlineFaceWidthEffectiveInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetAllEffectiveFaceWidthInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<AlineFaceWidthEffectiveInfo>> {

	private final static String endpoint = RestInterfaceUrl.AlineFaceWidth_getAllEffectiveFaceWidth;
	
	
	/**
	 * The anonymous subclass captures the full generic type, which erasure would otherwise lose;
	 * getResultType hands it to the inherited decoding.
	 */
	private static final TypeToken<ResponseCollection<AlineFaceWidthEffectiveInfo>> token = new TypeToken<ResponseCollection<AlineFaceWidthEffectiveInfo>>(){};
	
	ExecGetAllEffectiveFaceWidthInneral() {
		// The request is created without any parameter object.
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
	
}

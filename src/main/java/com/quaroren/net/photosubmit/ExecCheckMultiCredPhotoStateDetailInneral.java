/*
 * Sends an array of picture numbers to the multi-credential photo state detail endpoint. It also
 * tells its base executor the full generic response type expected back.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecCheckMultiCredPhotoStateDetailInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String[]>, ResponseSingle<IMultiResCredProcessDataImp>> {

	/**
	 * The "as/" prefix is joined to the RestInterfaceUrl constant, as in each executor shown here.
	 */
	private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_checkMultiCredPhotoStateDetail;
	/**
	 * An anonymous TypeToken subclass keeps the nested generic arguments, which erasure would
	 * otherwise drop.
	 */
	private static final TypeToken<ResponseSingle<IMultiResCredProcessDataImp>> token = new TypeToken<ResponseSingle<IMultiResCredProcessDataImp>>() {
	};

	public ExecCheckMultiCredPhotoStateDetailInneral(String[] picNos) {
		// The picNos array becomes the request payload.
		super(endpoint, new QuarorenRequest<String[]>(picNos));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

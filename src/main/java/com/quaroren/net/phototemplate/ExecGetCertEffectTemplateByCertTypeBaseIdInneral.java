/*
 * Describes the authenticated JSON call that fetches one effect template by type base id. It gives
 * the endpoint path, a request that carries the id, and the TypeToken for a single-item reply.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

@SuppressWarnings("serial")
class ExecGetCertEffectTemplateByCertTypeBaseIdInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICertEffectTemplateInfoImp>> {

	private static final String endpoint = "as/open/template/getCredEffectTemplateByCertTypeBaseId";

	/**
	 * The anonymous subclass keeps the full ResponseSingle generic type for Gson parsing.
	 */
	private static final TypeToken<ResponseSingle<ICertEffectTemplateInfoImp>> token = new TypeToken<ResponseSingle<ICertEffectTemplateInfoImp>>() {
	};

	ExecGetCertEffectTemplateByCertTypeBaseIdInneral(String certTypeBaseId) {
		// The id is the only request payload and is passed as given, including null.
		super(endpoint, new QuarorenRequest<String>(certTypeBaseId));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

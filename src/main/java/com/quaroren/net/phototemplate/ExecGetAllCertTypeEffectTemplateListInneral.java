/*
 * Describes the authenticated JSON call for the effect template list. It pairs a fixed endpoint
 * path and an empty Void request with the TypeToken used to parse the reply.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

@SuppressWarnings("serial")
class ExecGetAllCertTypeEffectTemplateListInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICertEffectTemplateInfoImp>> {

	private static final String endpoint = "as/open/template/getCredEffectTemplateList";

	/**
	 * The anonymous subclass keeps the generic element type, so Gson can build
	 * ICertEffectTemplateInfoImp items.
	 */
	private static final TypeToken<ResponseCollection<ICertEffectTemplateInfoImp>> token = new TypeToken<ResponseCollection<ICertEffectTemplateInfoImp>>() {
	};

	ExecGetAllCertTypeEffectTemplateListInneral() {
		// The request is empty, because the list call takes no parameters.
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

/*
 * Sends an authenticated JSON request carrying one credential type base id string to the
 * paste-template endpoint. It supplies the base executor with the reply type: a single
 * ICertPasteTemplateInfoImp record. ExecGetCombineTemplateInfo and the clone utilities build the
 * public results from records of this type.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 针对每个参数提供进入的地段，比如凭证类型编号
 *
 */
class ExecGetCertPasteTemplateByCertTypeBaseIdInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICertPasteTemplateInfoImp>> {

	private static final String endpoint = "as/open/template/getCredPasteTemplateByCertTypeBaseId";
	/**
	 * The anonymous subclass keeps the full generic type, so the reply can be rebuilt at runtime
	 * as a ResponseSingle of ICertPasteTemplateInfoImp.
	 */
	private static final TypeToken<ResponseSingle<ICertPasteTemplateInfoImp>> token = new TypeToken<ResponseSingle<ICertPasteTemplateInfoImp>>() {
	};

	ExecGetCertPasteTemplateByCertTypeBaseIdInneral(String certTypeBaseId) {
		super(endpoint, new QuarorenRequest<String>(certTypeBaseId));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

/*
 * Sends an authenticated JSON request carrying one credential type base id string to the
 * receipt-template endpoint. It supplies the base executor with the reply type: a single
 * ICertReceiptTemplateInfoImp record. ExecGetCertReceiptTemplateByCertTypeBaseId.convert then
 * turns that record into the public type.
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
class ExecGetCertReceiptTemplateByCertTypeBaseIdInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICertReceiptTemplateInfoImp>> {
	private static final String endpoint = "as/open/template/getCredReceiptTemplateByCertTypeBaseId";
	/**
	 * The anonymous subclass keeps the generic arguments, so the parser can rebuild ResponseSingle
	 * of ICertReceiptTemplateInfoImp at runtime.
	 */
	private static final TypeToken<ResponseSingle<ICertReceiptTemplateInfoImp>> token = new TypeToken<ResponseSingle<ICertReceiptTemplateInfoImp>>() {
	};

	ExecGetCertReceiptTemplateByCertTypeBaseIdInneral(String certTypeBaseId) {
		super(endpoint, new QuarorenRequest<String>(certTypeBaseId));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

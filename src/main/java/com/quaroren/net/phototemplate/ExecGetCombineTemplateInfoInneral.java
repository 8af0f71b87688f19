/*
 * Wraps the base id and district code in a GetCombineTemplateParam inside a QuarorenRequest. It
 * sends this to the combine-template endpoint through the authenticated JSON executor. The reply
 * is typed as a single ICombineTemplateInfoImp that holds all three template parts.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.reflect.TypeToken;
import com.quaroren.access.sdk.param.basicdata.GetCombineTemplateParam;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 针对每个参数提供进入的地段，比如凭证类型编号，区域编号
 *
 */
class ExecGetCombineTemplateInfoInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<GetCombineTemplateParam>, ResponseSingle<ICombineTemplateInfoImp>> {
	private static final String endpoint = "as/open/template/getCombineTemplateInfo";
	private static final TypeToken<ResponseSingle<ICombineTemplateInfoImp>> token = new TypeToken<ResponseSingle<ICombineTemplateInfoImp>>() {
	};

	ExecGetCombineTemplateInfoInneral(String certTypeBaseId, String districtCode) {
		// The argument order must match GetCombineTemplateParam's constructor: base id, then
		// district code. Both are strings, so swapping them would still compile.
		super(endpoint, new QuarorenRequest<GetCombineTemplateParam>(
				new GetCombineTemplateParam(certTypeBaseId, districtCode)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

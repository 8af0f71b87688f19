/*
 * Authenticated JSON executor for the default-consignee endpoint; it sends an empty
 * QuarorenRequest of Void and reads back a ResponseSingle of IConsigneeImp.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetDefaultConsigneeInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<IConsigneeImp>> {

	private static final String endpoint = "as/"
			+ RestInterfaceUrl.Consignee_getDefaultConsignee;
	private static final TypeToken<ResponseSingle<IConsigneeImp>> token = new TypeToken<ResponseSingle<IConsigneeImp>>() {
	};

	public ExecGetDefaultConsigneeInneral() {
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		// Returns the parameterized type captured once in the static TypeToken, so the
		// IConsigneeImp type argument survives erasure.
		return token.getType();
	}

}

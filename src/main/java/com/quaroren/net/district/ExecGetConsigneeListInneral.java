/*
 * Authenticated JSON executor for the consignee-list endpoint; the QuarorenRequest of Void carries
 * no payload, and the result is read as a ResponseCollection of IConsigneeImp through a TypeToken
 * built once per class.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetConsigneeListInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<IConsigneeImp>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.Consignee_getConsigneeList;
	private static final TypeToken<ResponseCollection<IConsigneeImp>> token = new TypeToken<ResponseCollection<IConsigneeImp>>() {
	};

	public ExecGetConsigneeListInneral() {
		// The request uses the no-argument QuarorenRequest constructor, matching the Void
		// parameter type.
		super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

/*
 * Authenticated JSON executor that sends a consignee id, boxed into a QuarorenRequest of Long, to
 * the get-consignee-by-id endpoint and reads back a ResponseSingle of IConsigneeImp.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetConsigneeByIdInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<IConsigneeImp>> {

    private static final String endpoint = "as/"
			+ RestInterfaceUrl.Consignee_getConsigneeById;
    private static final TypeToken<ResponseSingle<IConsigneeImp>> token = new TypeToken<ResponseSingle<IConsigneeImp>>() {
	};

	public ExecGetConsigneeByIdInneral(long consigneeId) {
		super(endpoint, new QuarorenRequest<Long>(consigneeId));
	}

	@Override
	protected Type getResultType() {
		// The anonymous TypeToken keeps the IConsigneeImp type argument that a class literal would
		// lose.
		return token.getType();
	}

}

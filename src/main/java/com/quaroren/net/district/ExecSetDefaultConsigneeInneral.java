/*
 * Sends a consignee id to the setDefaultConsignee endpoint and decodes the reply as
 * ResponseSingle<Boolean>. Unlike the district lookups, its path sits under the sec/ group of
 * RestInterfaceUrl.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * <ul>
 * <li>默认快递地址设定Executor</li>
 * </ul>
 * 
 */
class ExecSetDefaultConsigneeInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<Boolean>> {

	/**
	 * The resolved path is "as/sec/consignee/setDefaultConsignee".
	 */
	private static final String endpoint = "as/" + RestInterfaceUrl.Consignee_setDefaultConsignee;

	/**
	 * The anonymous subclass keeps the Boolean type argument for Gson.
	 */
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {

	};

	/**
	 * The id is boxed into QuarorenRequest<Long> as the whole payload.
	 */
	public ExecSetDefaultConsigneeInneral(long consigneeId) {
		super(endpoint, new QuarorenRequest<Long>(consigneeId));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

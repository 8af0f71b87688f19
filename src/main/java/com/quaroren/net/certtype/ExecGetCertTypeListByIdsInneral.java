/*
 * Performs the authenticated call for several certificate types at once, sending the long array as
 * the payload.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据id数组获取证照列表
 */
class ExecGetCertTypeListByIdsInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<long[]>, ResponseCollection<ICredTypeImp>> {
	
	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint= "as/open/credType/getCredTypeListByIds";
	private static final TypeToken<ResponseCollection<ICredTypeImp>> token = new TypeToken<ResponseCollection<ICredTypeImp>>() {
	};
	
	ExecGetCertTypeListByIdsInneral(long[] ids) {
		// The primitive array is wrapped as-is into QuarorenRequest<long[]>, with no boxing into
		// Long values.
		super(endpoint, new QuarorenRequest<long[]>(ids));
	}

	/**
	 * Supplies the captured ResponseCollection<ICredTypeImp> type for the response.
	 */
	@Override
	protected Type getResultType() {
		return token.getType();
	}
}

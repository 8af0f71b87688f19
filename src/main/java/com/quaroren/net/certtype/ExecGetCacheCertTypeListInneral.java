/*
 * Performs the authenticated call for the cached certificate type list, with an empty request.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取缓存证照列表
 */
class ExecGetCacheCertTypeListInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICacheCertTypeImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/credType/getCacheCertTypeList";
	/**
	 * Keeps the ResponseCollection<ICacheCertTypeImp> generic argument at run time.
	 */
	private static final TypeToken<ResponseCollection<ICacheCertTypeImp>> token = new TypeToken<ResponseCollection<ICacheCertTypeImp>>() {
	};

	ExecGetCacheCertTypeListInneral() {
		// No argument is needed, so an empty QuarorenRequest<Void> is sent.
		super(endpoint, new QuarorenRequest<Void>());
	}

	protected Type getResultType() {
		return token.getType();
	}
}

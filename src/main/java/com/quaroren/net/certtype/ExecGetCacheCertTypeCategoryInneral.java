/*
 * Performs the authenticated call for the cached certificate type catalogue, with an empty
 * request.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取缓存的证照目录
 */
class ExecGetCacheCertTypeCategoryInneral extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICredTypeCategoryImp>> {

	/**
	 * A relative service path shared by all instances.
	 */
	private static final String endpoint = "as/open/credType/getCacheCertTypeCategory";
	private static final TypeToken<ResponseCollection<ICredTypeCategoryImp>> token = new TypeToken<ResponseCollection<ICredTypeCategoryImp>>() {
	};

	/**
	 * Unlike most inner executors here, this constructor is public, but it still sends an empty
	 * QuarorenRequest<Void>.
	 */
	public ExecGetCacheCertTypeCategoryInneral() {
		super(endpoint, new QuarorenRequest<Void>());
	}

	 /**
	  * Returns the captured ResponseCollection<ICredTypeCategoryImp> type for the response.
	  */
	 protected Type getResultType() {
	     return token.getType();
	 }
}

/*
 * Requests one page of successful certificate photo records through an authenticated JSON call. It
 * reports ResponsePaging of ICertPhotoInfoImp as its result type.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.bean.param.PagingParam;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetUserSuccessedCertPhotoInfoListInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<PagingParam>, ResponsePaging<ICertPhotoInfoImp>> {

	private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_getUserSuccessedCertPhotoInfoList;
	/**
	 * The anonymous subclass keeps the generic arguments of the paging response, which erasure
	 * would otherwise lose.
	 */
	private static final TypeToken<ResponsePaging<ICertPhotoInfoImp>> token = new TypeToken<ResponsePaging<ICertPhotoInfoImp>>() {
	};

	public ExecGetUserSuccessedCertPhotoInfoListInneral(int pageIndex,
			int pageLength) {
		// The index and length go into a PagingParam, which becomes the request payload.
		super(endpoint, new QuarorenRequest<PagingParam>(new PagingParam(
				pageIndex, pageLength)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

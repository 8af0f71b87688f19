/*
 * Requests one page of failed certificate photo records with an authenticated JSON call. It
 * declares ResponsePaging of ICertPhotoInfoImp as the raw result type for the public wrapper to
 * convert.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.bean.param.PagingParam;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetUserFailedCertPhotoInfoListInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<PagingParam>, ResponsePaging<ICertPhotoInfoImp>> {
	private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_getUserFailedCertPhotoInfoList;
	/**
	 * The anonymous TypeToken subclass keeps the element type of the paging response at runtime.
	 */
	private static final TypeToken<ResponsePaging<ICertPhotoInfoImp>> token = new TypeToken<ResponsePaging<ICertPhotoInfoImp>>() {
	};

	public ExecGetUserFailedCertPhotoInfoListInneral(int pageIndex,
			int pageLength) {
		// The page index and page length travel together in a PagingParam, which becomes the
		// request payload.
		super(endpoint, new QuarorenRequest<PagingParam>(new PagingParam(
				pageIndex, pageLength)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

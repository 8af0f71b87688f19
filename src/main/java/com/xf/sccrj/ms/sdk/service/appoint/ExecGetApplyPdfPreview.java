/*
 * Sends one string parameter to the authenticated endpoint as/sec/apply/getApplyPdfPreview and
 * returns the reply parsed as a collection of ApplyPdfPreviewInfo. The outer class only stores the
 * parameter, and the inner request carries the endpoint, the wrapped body and the result type.
 */
package com.xf.sccrj.ms.sdk.service.appoint;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.ApplyPdfPreviewInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetApplyPdfPreview implements IExecutor<ResponseCollection<ApplyPdfPreviewInfo>> {

	private String param;

	public ExecGetApplyPdfPreview(String param) {
		this.param = param;
	}

	@Override
	public ResponseCollection<ApplyPdfPreviewInfo> execute() throws ExecuteException {
		return new Req("as/sec/apply/getApplyPdfPreview", new QuarorenRequest<>(param)).execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<ApplyPdfPreviewInfo>> {

		public Req(String url, QuarorenRequest<String> request) {
			super(url, request);
		}

		@Override
		protected Type getResultType() {
			// The anonymous subclass keeps the element type, so Gson builds ApplyPdfPreviewInfo
			// objects inside the collection.
			return new TypeToken<ResponseCollection<ApplyPdfPreviewInfo>>() {
			}.getType();
		}
	}
}

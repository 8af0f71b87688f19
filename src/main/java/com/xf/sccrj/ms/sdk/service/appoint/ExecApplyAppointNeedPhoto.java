/*
 * Sends one string parameter to the authenticated endpoint as/sec/apply/applyAppointNeedPhoto and
 * returns its single Boolean answer, parsed through the inner request's TypeToken.
 */
package com.xf.sccrj.ms.sdk.service.appoint;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecApplyAppointNeedPhoto implements IExecutor<ResponseSingle<Boolean>> {

	private String param;

	public ExecApplyAppointNeedPhoto(String param) {
		this.param = param;
	}

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		// A new request is built on every call, so repeated execute calls each send their own
		// request carrying the same stored parameter.
		return new Req("as/sec/apply/applyAppointNeedPhoto", new QuarorenRequest<>(param)).execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {

		public Req(String url, QuarorenRequest<String> request) {
			super(url, request);
		}

		@Override
		protected Type getResultType() {
			return new TypeToken<ResponseSingle<Boolean>>() {
			}.getType();
		}
	}
}

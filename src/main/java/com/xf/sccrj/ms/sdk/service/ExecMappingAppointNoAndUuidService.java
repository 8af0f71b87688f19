/*
 * Calls the scan-binding endpoint with an empty request and returns the server's Boolean answer.
 * execute passes a new QuarorenRequest<Void> to Req, which binds it to mappingAppointNoAndUuid.
 * The reply is decoded as ResponseSingle<Boolean>.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecMappingAppointNoAndUuidService implements IExecutor<ResponseSingle<Boolean>> {

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		// This class sets no fields on the request; its body carries no data of its own.
		return new Req(new QuarorenRequest<Void>()).execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<Boolean>> {

		public Req(QuarorenRequest<Void> request) {
			super(RestInterfaceUrl.mappingAppointNoAndUuid,
					request);
		}

		@Override
		protected Type getResultType() {
			return new TypeToken<ResponseSingle<Boolean>>() {
			}.getType();
		}
	}

}

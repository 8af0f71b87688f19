/*
 * Sends an applicant's person info to the authenticated endpoint as/sec/apply/applyAppoint and
 * returns the server's single string result. Each execute call builds a fresh inner request that
 * wraps the info in a QuarorenRequest and supplies the Gson type used to parse the reply.
 */
package com.xf.sccrj.ms.sdk.service.appoint;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.param.visa.ApplyPersonInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecApplyAppoint implements IExecutor<ResponseSingle<String>> {

	private final ApplyPersonInfo mApplyPersonInfo;

	public ExecApplyAppoint(ApplyPersonInfo applyPersonInfo) {
		mApplyPersonInfo = applyPersonInfo;
	}

	@Override
	public ResponseSingle<String> execute() throws ExecuteException {
		return new Req(mApplyPersonInfo).execute();
	}

	private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<ApplyPersonInfo>, ResponseSingle<String>> {

		public Req(ApplyPersonInfo applyPersonInfo) {

			super("as/sec/apply/applyAppoint", new QuarorenRequest<>(applyPersonInfo));
		}

		@Override
		protected Type getResultType() {
			// The anonymous TypeToken subclass keeps the generic argument, so the reply is parsed
			// as a ResponseSingle of String and not as a raw type.
			return new TypeToken<ResponseSingle<String>>() {
			}.getType();
		}
	}
}

/*
 * Sends a phone number as a bare QuarorenRequest<String> to the resetPassword path and reads the
 * reply as ResponseSingle<Boolean>.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecUserResetPassword extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {
	/**
	 * The path equals "as/" plus User_resetPassword in RestInterfaceUrl, so a change there does
	 * not reach this literal.
	 */
	private static final String endpoint = "as/open/user/resetPassword";
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	public ExecUserResetPassword(String phoneNumber) {
		super(endpoint, new QuarorenRequest<String>(phoneNumber));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

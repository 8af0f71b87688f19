/*
 * Sends a phone number, wrapped directly as a QuarorenRequest<String> with no parameter object, to
 * the end-device userBind path, and reads the reply as ResponseSingle<Boolean>.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecUserBind extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {
	/**
	 * The path is "as/" followed by the EndDev_userBind value in RestInterfaceUrl, written here as
	 * a literal.
	 */
	private static final String endpoint = "as/sec/endDev/userBind";
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	public ExecUserBind(String phoneNumber) {
		super(endpoint, new QuarorenRequest<String>(phoneNumber));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

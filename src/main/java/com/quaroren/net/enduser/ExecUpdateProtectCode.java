/*
 * Builds an authenticated call that changes a user's protect code. The request body is an
 * AccountParam wrapped in a QuarorenRequest, and the reply is typed as ResponseSingle<Boolean>
 * through the static TypeToken.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecUpdateProtectCode extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, ResponseSingle<Boolean>> {
	
	private static final String endpoint = "service/user/updateProtectCode";
	
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	/**
	 * 修改账户保护码
	 * @param userId
	 * @param protectCode
	 */
	public ExecUpdateProtectCode(long userId, String protectCode) {
		// This uses the two-argument AccountParam constructor, so only the user id and protect
		// code are filled in, unlike the three-argument form that ExecUnbindAccount uses.
		super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(userId, protectCode)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

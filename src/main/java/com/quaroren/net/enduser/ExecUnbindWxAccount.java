/*
 * Builds an authenticated call to the unbindWxAccount endpoint. The constructor wraps the user id,
 * account and account type in a WxAccountParam inside a QuarorenRequest and passes it with the
 * path to the superclass, and the reply is typed as ResponseSingle<Boolean>.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecUnbindWxAccount extends AuthJsonServiceClientExecutor<QuarorenRequest<WxAccountParam>, ResponseSingle<Boolean>> {
	
	private static final String endpoint = "service/user/unbindWxAccount";
	
	/**
	 * The anonymous TypeToken subclass keeps the full generic type ResponseSingle<Boolean>, which
	 * erasure would otherwise lose; getResultType must stay in step with the class's second type
	 * argument.
	 */
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	/**
	 * 解除微信账号绑定
	 * @param userId
	 * @param account
	 * @param accountType
	 */
	public ExecUnbindWxAccount(long userId, String account, String accountType) {
		super(endpoint, new QuarorenRequest<WxAccountParam>(new WxAccountParam(userId, account, accountType)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

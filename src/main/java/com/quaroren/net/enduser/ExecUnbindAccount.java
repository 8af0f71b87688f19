package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.communication.QuarorenResponse;

import java.lang.reflect.Type;

/**
 * The reply is parsed as a plain QuarorenResponse, not ResponseSingle<Boolean> like its siblings;
 * getResultType must match the second type argument.
 */
public class ExecUnbindAccount extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, QuarorenResponse> {
	
	/**
	 * Same path as RestInterfaceUrl.enduser_unbindAccount; change both together.
	 */
	private static final String endpoint = "service/user/unbindAccount";
	
	private static final TypeToken<QuarorenResponse> token = new TypeToken<QuarorenResponse>() {};

	/**
	 * 解除账户绑定
	 * @param userId
	 * @param account
	 * @param accountType
	 */
	public ExecUnbindAccount(long userId, String account, String accountType) {
		super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(userId, account, accountType)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

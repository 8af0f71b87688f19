/*
 * Logout call: sends an empty QuarorenRequest<Void> to the user-logout path and reads the reply as
 * a plain QuarorenResponse.
 */
package com.quaroren.net.enduser;

import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.communication.QuarorenResponse;

import java.lang.reflect.Type;

/**
 * 用户注销: ends the session; the reply only tells whether that worked.
 */
public class ExecUserLogout extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, QuarorenResponse> {

	private static final String endpoint = "as/" + RestInterfaceUrl.User_logout;

	public ExecUserLogout() {
		super(endpoint, new QuarorenRequest<Void>());
	}

	/**
	 * A plain class literal is enough here because QuarorenResponse has no type argument to keep,
	 * unlike the login's TypeToken.
	 */
	@Override
	protected Type getResultType() {
		return QuarorenResponse.class;
	}
}

/*
 * Login call. Either constructor wraps a LoginParam in a QuarorenRequest and hands it, with the
 * login path, to AuthJsonServiceClientExecutor. getResultType tells that executor to read the
 * reply as ResponseSingle<UserInfo>.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.communication.ResponseSingle;

import java.lang.reflect.Type;

/**
 * 用户登陆: signs in with a phone number (or third-party account) and its auth type; the reply
 * carries the user and starts the session.
 */
class ExecUserLoginInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<ExecUserLoginInneral.LoginParam>, ResponseSingle<UserInfo>> {

	/**
	 * Path built from the as/ prefix and the shared user-login constant.
	 */
	private static final String endpoint = "as/" + RestInterfaceUrl.User_login;

	/**
	 * The anonymous subclass keeps the generic argument UserInfo, which a plain class literal
	 * would lose to erasure.
	 */
	private static final TypeToken<ResponseSingle<UserInfo>> token = new TypeToken<ResponseSingle<UserInfo>>() {
	};

	/**
	 * Without a user id, userId goes into the parameter as null.
	 */
	ExecUserLoginInneral(String phoneNumber, String authtype) {
		super(endpoint, new QuarorenRequest<LoginParam>(new LoginParam(phoneNumber, authtype, null)));
	}

	ExecUserLoginInneral(String phoneNumber, String authtype, String userId) {
		super(endpoint, new QuarorenRequest<LoginParam>(new LoginParam(phoneNumber, authtype, userId)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

	/**
	 * Has no getters; its three fields are final and fixed at construction.
	 */
	static class LoginParam {
		private final String phoneNumber;
		private final String authtype;
		private final String userId;

		LoginParam(String phoneNumber, String authtype, String userId) {
			this.phoneNumber = phoneNumber;
			this.authtype = authtype;
			this.userId = userId;
		}
	}
}

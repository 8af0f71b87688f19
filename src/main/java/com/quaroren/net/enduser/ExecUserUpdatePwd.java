/*
 * Sends an old and a new password, packed in an UpdatePasswordParam, to the updatePassword path
 * and reads a ResponseSingle<Boolean> reply.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecUserUpdatePwd extends AuthJsonServiceClientExecutor<QuarorenRequest<UpdatePasswordParam>, ResponseSingle<Boolean>> {
	private static final String endpoint = "as/sec/user/updatePassword";
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	public ExecUserUpdatePwd(String oldPassword, String newPassword) {
		// No user id is sent, so the request carries only the two password strings; the path is
		// "as/" plus User_updatePassword.
		super(endpoint, new QuarorenRequest<UpdatePasswordParam>(new UpdatePasswordParam(oldPassword, newPassword)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

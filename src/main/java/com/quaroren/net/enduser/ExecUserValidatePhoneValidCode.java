/*
 * Sends a phone number and the code received on that phone, packed in a
 * ValidatePhoneValidCodeParam, to the validatePhoneValidCode path. The reply is read as
 * ResponseSingle<Boolean>.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 验证手机号码、手机校验码是否正确<br>
 * 补充说明：<br>
 * 在调用忘记密码服务前，需校验手机号码、手机校验码的正确性。
 * 
 *
 */
public class ExecUserValidatePhoneValidCode extends AuthJsonServiceClientExecutor<QuarorenRequest<ValidatePhoneValidCodeParam>, ResponseSingle<Boolean>> {
	/**
	 * The path is "as/" plus User_validatePhoneValidCode in RestInterfaceUrl, kept as a separate
	 * literal.
	 */
	private static final String endpoint = "as/open/user/validatePhoneValidCode";
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	public ExecUserValidatePhoneValidCode(String phoneNumber, String phoneValidateCode) {
		// Argument order matters: the first string becomes phoneNumber and the second
		// phoneValidateCode.
		super(endpoint, new QuarorenRequest<ValidatePhoneValidCodeParam>(new ValidatePhoneValidCodeParam(phoneNumber, phoneValidateCode)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

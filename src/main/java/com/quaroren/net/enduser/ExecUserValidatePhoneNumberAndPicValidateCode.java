/*
 * Sends a phone number and a picture validation code, packed in a ValidatePhoneNumberParam, to the
 * validatePhoneNumber path. The reply is read as ResponseSingle<Boolean> through the static
 * TypeToken.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 验证手机号码、图形校验码是否正确<br>
 * 补充说明：<br>
 * 在调用忘记密码服务前，需校验手机号码、图形校验码的正确性
 * 
 *
 */
public class ExecUserValidatePhoneNumberAndPicValidateCode extends AuthJsonServiceClientExecutor<QuarorenRequest<ValidatePhoneNumberParam>, ResponseSingle<Boolean>> {
	/**
	 * The path is "as/" plus User_validatePhoneNumber in RestInterfaceUrl, kept here as a separate
	 * literal.
	 */
	private static final String endpoint = "as/open/user/validatePhoneNumber";
	private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

	public ExecUserValidatePhoneNumberAndPicValidateCode(String phoneNumber, String picValidateCode) {
		// Argument order matters: the first string becomes phoneNumber and the second
		// picValidateCode.
		super(endpoint, new QuarorenRequest<ValidatePhoneNumberParam>(new ValidatePhoneNumberParam(phoneNumber, picValidateCode)));
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}

}

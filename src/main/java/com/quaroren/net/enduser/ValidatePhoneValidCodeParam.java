/*
 * Holds the phone number and phone validation code sent by ExecUserValidatePhoneValidCode, with
 * getters and setters for IValidatePhoneValidCodeParam.
 */
package com.quaroren.net.enduser;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.param.user.IValidatePhoneValidCodeParam;

/**
 * 验证手机号码、手机校验码信息参数
 * 
 *
 */
class ValidatePhoneValidCodeParam implements IValidatePhoneValidCodeParam {
	public ValidatePhoneValidCodeParam(String phoneNumber, String phoneValidateCode) {
		this.phoneNumber = phoneNumber;
		this.phoneValidateCode = phoneValidateCode;
	}

	@SerializedName("phoneNumber")
	private String phoneNumber;
	@SerializedName("phoneValidateCode")
	private String phoneValidateCode;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneValidateCode() {
		return phoneValidateCode;
	}

	public void setPhoneValidateCode(String phoneValidateCode) {
		this.phoneValidateCode = phoneValidateCode;
	}

}

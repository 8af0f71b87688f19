/*
 * Holds the phone number and picture validation code sent by
 * ExecUserValidatePhoneNumberAndPicValidateCode, with getters and setters for
 * IValidatePhoneNumberParam.
 */
package com.quaroren.net.enduser;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.param.user.IValidatePhoneNumberParam;

/**
 * 验证手机号码是否存在信息参数
 * 
 * 
 */
class ValidatePhoneNumberParam implements IValidatePhoneNumberParam {
	public ValidatePhoneNumberParam(String phoneNumber, String picValidateCode) {
		this.phoneNumber = phoneNumber;
		this.picValidateCode = picValidateCode;
	}

	@SerializedName("phoneNumber")
	private String phoneNumber;
	@SerializedName("picValidateCode")
	private String picValidateCode;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPicValidateCode() {
		return picValidateCode;
	}

	public void setPicValidateCode(String picValidateCode) {
		this.picValidateCode = picValidateCode;
	}

}

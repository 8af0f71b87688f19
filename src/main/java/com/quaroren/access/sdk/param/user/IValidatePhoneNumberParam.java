/*
 * Parameter contract holding a phone number and a picture verification code for checking that
 * phone number.
 */
package com.quaroren.access.sdk.param.user;

/**
 * @类功能说明: 校验手机号业务参数接口
 */
public interface IValidatePhoneNumberParam {

	/**
	 * @return 获取图片验证码
	 */
	public String getPicValidateCode();

	public void setPicValidateCode(String picValidateCode);

	/**
	 * @return 获取手机号
	 */
	public String getPhoneNumber();

	public void setPhoneNumber(String phoneNumber);
}

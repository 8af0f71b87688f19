/*
 * Parameter contract holding a phone number and the SMS verification code sent to it.
 */
package com.quaroren.access.sdk.param.user;

/**
 * @类功能说明: 校验手机号验证码业务参数接口
 */
public interface IValidatePhoneValidCodeParam {

	/**
	 * @return 获取手机短信校验码
	 */
	public String getPhoneValidateCode();

	public void setPhoneValidateCode(String phoneValidateCode);

	/**
	 * @return 获取手机号
	 */
	public String getPhoneNumber();

	public void setPhoneNumber(String phoneNumber);
}

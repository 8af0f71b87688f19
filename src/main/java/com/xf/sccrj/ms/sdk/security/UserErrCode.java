/*
 * User-related error codes; each constant's integer, here 2001, is returned by getValue.
 */
package com.xf.sccrj.ms.sdk.security;

/**
 * 错误码 -- 用户相关
 */
public enum UserErrCode {

	/** 密保码校验错误 */
	USER_PROTECTCODE_ERR(2001);

	private int value;

	public int getValue() {
		return value;
	}

	private UserErrCode(int code)
	{
		this.value = code;
	}

}

/*
 * Holds a TEA codec key and a timeout. Gson fills them by the SerializedName field names, and
 * callers read them through IAuthInfo.
 */
package com.quaroren.communication;

import com.google.gson.annotations.SerializedName;
import com.quaroren.app.communication.auth.IAuthInfo;

/**
 * 默认认证信息
 * 
 */
public class AuthInfo implements IAuthInfo {
	@SerializedName("teaCodecKey")
	private String teaCodecKey;
	@SerializedName("timeout")
	private int timeout;

	@Override
	public String getTEACodecKey() {
		return teaCodecKey;
	}

	public void setTEACodecKey(String teaCodecKey) {
		this.teaCodecKey = teaCodecKey;
	}
	@Override
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

}

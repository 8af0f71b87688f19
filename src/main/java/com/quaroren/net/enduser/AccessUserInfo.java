/*
 * User data from the login reply. Gson fills the three fields by the JSON keys in @SerializedName,
 * and the IAccessUserInfo accessors read or replace them.
 */
package com.quaroren.net.enduser;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.user.IAccessUserInfo;

/**
 * 登录用户 as the login reply carries it.
 */
public class AccessUserInfo implements IAccessUserInfo {

	/**
	 * The annotations bind each key explicitly, so renaming a field does not change the JSON it
	 * reads.
	 */
	@SerializedName("userId")
	private long userId;
	@SerializedName("loginDate")
	private long loginDate;
	@SerializedName("username")
	private String username;

	@Override
	public long getUserId() {
		return userId;
	}

	@Override
	public long getLoginDate() {
		return loginDate;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public void setLoginDate(long loginDate) {
		this.loginDate = loginDate;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}
}

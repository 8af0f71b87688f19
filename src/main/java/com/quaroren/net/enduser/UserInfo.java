/*
 * Server-side user record. Gson fills it by the annotated JSON keys; the fields are
 * package-private and have no accessors.
 */
package com.quaroren.net.enduser;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息 as the server sends it.
 */
class UserInfo {

	@SerializedName("userId")
	 long userId;
	@SerializedName("nickname")
	 String nickname;
	@SerializedName("headPhoto")
	 String headPhoto;
	@SerializedName("gender")
	 int gender;
	@SerializedName("birthday")
	 long birthday;
	@SerializedName("isTest")
	 boolean isTest;
}

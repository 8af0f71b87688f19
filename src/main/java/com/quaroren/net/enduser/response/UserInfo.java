/*
 * Immutable user profile: the constructor sets all six fields, and only getters follow.
 */
package com.quaroren.net.enduser.response;

/**
 * 用户信息
 */
public class UserInfo {

	private long userId;
	private String nickname;
	private String headPhoto;
	private int gender;
	private long birthday;
	private boolean isTest;

	public UserInfo(long userId, String nickname, String headPhoto, int gender, long birthday, boolean isTest) {
		this.userId = userId;
		this.nickname = nickname;
		this.headPhoto = headPhoto;
		this.gender = gender;
		this.birthday = birthday;
		this.isTest = isTest;
	}

	public long getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public int getGender() {
		return gender;
	}

	public long getBirthday() {
		return birthday;
	}

	/**
	 * This boolean getter is named isTest, like the field, rather than getIsTest.
	 */
	public boolean isTest() {
		return isTest;
	}
}

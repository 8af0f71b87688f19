package com.quaroren.access.sdk.data.user;

/**
 * @类功能说明: 用户信息接口
 */
public interface IAccessUserInfo {

	/**
	 * @return 获得User Id
	 */
	public long getUserId();

	public void setUserId(long userId);

	/**
	 * @return 获得登录时间
	 */
	public long getLoginDate();

	/**
	 * The login date is a primitive long rather than a Date, so it can never be null.
	 */
	public void setLoginDate(long loginDate);

	/**
	 * @return 获得用户名
	 */
	public String getUsername();

	public void setUsername(String username);

}

/*
 * Parameter contract holding the new password and the old password for a password change.
 */
package com.quaroren.access.sdk.param.user;

/**
 * @类功能说明: 更新密码业务参数接口
 */
public interface IUpdatePasswordParam {

	/**
	 * @return 获得新密码
	 */
	public String getNewPassword();

	public void setNewPassword(String newPassword);

	/**
	 * @return 获得原密码
	 */
	public String getOldPassword();

	public void setOldPassword(String oldPassword);
}

/*
 * Carries an old and a new password together as one request value, set only by the constructor.
 */
package com.quaroren.net.enduser;

/**
 * 修改密码的参数
 */
class UpdatePasswordParam {

	private String oldPassword;
	private String newPassword;

	UpdatePasswordParam(String oldPassword, String newPassword) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
}

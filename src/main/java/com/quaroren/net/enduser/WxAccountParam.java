/*
 * Ties a user id to a WeChat account and its account type for one request; all three fields are
 * set only by the constructor.
 */
package com.quaroren.net.enduser;

/**
 * 绑定或解绑微信账号的参数
 */
class WxAccountParam {

	private long userId;
	private String wxAccount;
	private String wxAccountType;

	WxAccountParam(long userId, String wxAccount, String wxAccountType) {
		this.userId = userId;
		this.wxAccount = wxAccount;
		this.wxAccountType = wxAccountType;
	}
}

/*
 * Holds the account, account type and protect code of a login that runs without a progress dialog;
 * it is the request type AuthenticateUserLoginSilentProvider accepts. The constructor copies the
 * values into an EndUserPrincipal used as the username, and it carries no password or authorities.
 */
package com.xf.sccrj.ms.sdk.security;

import com.quaroren.net.enduser.response.UserInfo;
import com.quaroren.security.GrantedAuthority;
import com.quaroren.security.IAuthentication;

import java.util.Collection;

/**
 * 用户静默登录
 */
public class AuthenticateUserSilent implements IAuthentication<EndUserPrincipal, UserInfo> {

	private String account;

	private String accountType;

	private String protectCode;

	/**
	 * Package-visible and null unless set from this package; the silent provider stores its result
	 * in a new AuthenticateUserLogin, not here.
	 */
	UserInfo userInfo;

	private EndUserPrincipal username;

	public AuthenticateUserSilent(String account, String accountType, String protectCode) {
		this.username = new EndUserPrincipal();
		this.username.setAccount(account);
		this.username.setAccountType(accountType);
		this.username.setProtectCode(protectCode);
		this.account = account;
		this.accountType = accountType;
		this.protectCode = protectCode;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Changes only this field, not the principal read by the provider.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getProtectCode() {
		return protectCode;
	}

	public void setProtectCode(String protectCode) {
		this.protectCode = protectCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public EndUserPrincipal getUsername() {
		return username;
	}

	@Override
	public UserInfo getPrincipal() {
		return this.userInfo;
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		return null;
	}

	@Override
	public String getPasswd() {
		return null;
	}

	@Override
	public boolean hasAuthorities(GrantedAuthority authority) {
		return false;
	}

}

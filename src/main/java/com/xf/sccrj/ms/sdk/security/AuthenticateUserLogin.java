/*
 * Carries the account, account type and protect code of an interactive login request, mirrored
 * into an EndUserPrincipal returned as the username; a provider fills userInfo through package
 * access after a successful server reply, and that becomes the principal. No password or
 * authorities are carried.
 */
package com.xf.sccrj.ms.sdk.security;

import com.quaroren.net.enduser.response.UserInfo;
import com.quaroren.security.GrantedAuthority;
import com.quaroren.security.IAuthentication;

import java.util.Collection;

/**
 * 用户登录
 */
public class AuthenticateUserLogin implements IAuthentication<EndUserPrincipal, UserInfo> {

    private String account;

    private String accountType;

    private String protectCode;

    /**
     * Package-private so providers in this package can set it after login; null until then, so
     * getPrincipal and getUserInfo return null before success.
     */
    UserInfo userInfo;

    private EndUserPrincipal username;

    public AuthenticateUserLogin(String account, String accountType, String protectCode) {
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
     * The setters change only these fields, not the EndUserPrincipal built in the constructor,
     * which the providers read for the login call.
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

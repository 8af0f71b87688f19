/*
 * Plain holder for login credentials: the account, its type and an optional protect code, sent as
 * the payload of the login request.
 */
package com.xf.sccrj.ms.sdk.security;

/**
 * 登录账户：账户、账户类型和保护码。
 */
public class EndUserPrincipal {

    private String account;

    private String accountType;

    /**
     * Null when the login is made without a protect code.
     */
    private String protectCode;

    public String getAccount() {
        return account;
    }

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
}

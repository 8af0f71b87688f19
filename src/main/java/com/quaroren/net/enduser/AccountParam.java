/*
 * Request body for the user account services; Gson serializes its public fields under the names
 * given by SerializedName. Each constructor fills only the fields one service call needs and
 * leaves the rest null, or zero for userId.
 */
package com.quaroren.net.enduser;

import com.google.gson.annotations.SerializedName;

class AccountParam {
    /**
     * Each SerializedName value equals its field name, so renaming a field in Java keeps the JSON
     * key unchanged.
     */
    @SerializedName("userId")
	public long userId;
    @SerializedName("accountType")
	public String accountType;
    @SerializedName("account")
	public String account;
    @SerializedName("endType")
	public String endType;
    @SerializedName("protectCode")
	public String protectCode;

    public AccountParam(String account, String accountType) {
		this.account = account;
		this.accountType = accountType;
	}

	public AccountParam(final long userId, final String account, final String accountType) {
		this.userId = userId;
		this.account = account;
		this.accountType = accountType;
	}
	
	/**
	 * Used by the protect-code lookup, where userId stays 0 and endType null.
	 */
	public AccountParam(String account, String accountType, String protectCode) {
		this.account = account;
		this.accountType = accountType;
		this.protectCode = protectCode;
	}

    public AccountParam(long userId, String accountType) {
        this.userId = userId;
        this.accountType = accountType;
    }

	/**
	 * The boolean only sets this signature apart from the (long, String, String) constructor,
	 * which sets account rather than endType. Its value is not stored.
	 */
	public AccountParam(long userId, String accountType, String endType , boolean guiasttyle) {
        this.userId = userId;
        this.accountType = accountType;
		this.endType =endType;
    }

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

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

	public String getEndType() {
		return endType;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}
}

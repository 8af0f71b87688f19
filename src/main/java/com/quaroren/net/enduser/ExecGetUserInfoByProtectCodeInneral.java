/*
 * Package-private executor that sends an account, its type and a protect code to the authenticated
 * protect-code lookup, and parses the reply into this package's UserInfo.
 * ExecGetUserInfoByProtectCode converts its result for callers.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据保护码获取用户信息
 */
class ExecGetUserInfoByProtectCodeInneral
        extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, ResponseSingle<UserInfo>> {

    private static final String endpoint = "service/user/getUserInfoByProtectCode";

    /**
     * Uses the three-string AccountParam constructor, so userId stays 0 and endType stays null.
     */
    ExecGetUserInfoByProtectCodeInneral(final String account, final String accountType, final String protectCode) {
        super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(account, accountType, protectCode)));
    }

    private static final TypeToken<ResponseSingle<UserInfo>> token = new TypeToken<ResponseSingle<UserInfo>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

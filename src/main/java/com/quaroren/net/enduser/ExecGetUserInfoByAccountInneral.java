/*
 * Package-private executor that sends an account and its type to the authenticated user-info
 * service and parses the reply into this package's UserInfo. ExecGetUserInfoByAccount wraps it and
 * converts the result.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 通过账号获取用户信息
 */
class ExecGetUserInfoByAccountInneral
        extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, ResponseSingle<UserInfo>> {

    private static final String endpoint = "service/user/getUserInfo";

    ExecGetUserInfoByAccountInneral(final String account, final String accountType) {
        super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(account, accountType)));
    }

    /**
     * Carries the generic type ResponseSingle<UserInfo> so the base executor's parser can build
     * the nested payload.
     */
    private static final TypeToken<ResponseSingle<UserInfo>> token = new TypeToken<ResponseSingle<UserInfo>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }



}

/*
 * Sends a user id with a Wx account and its type, wrapped in WxAccountParam, to the authenticated
 * bind endpoint. The reply is parsed as ResponseSingle<Boolean>.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecBindWxAccount extends AuthJsonServiceClientExecutor<QuarorenRequest<WxAccountParam>, ResponseSingle<Boolean>>{
    private static final String endpoint = "service/user/bindWxAccount";

    public ExecBindWxAccount(final long userId, final String wxAccount, final String wxAccountType) {
        super(endpoint, new QuarorenRequest<WxAccountParam>(new WxAccountParam(userId, wxAccount, wxAccountType)));
    }

    /**
     * Captures the full generic type that getResultType hands to the base executor for parsing.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {};

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

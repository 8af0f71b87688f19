/*
 * Sends a user id, account and account type to the authenticated bind service and expects a
 * Boolean response. The type token tells the base executor how to parse the reply.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 绑定&lt;用户，账号〉
 */
public class ExecBindAccount extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, ResponseSingle<Boolean>> {


    private static final String endpoint = "service/user/bindAccount";

    public ExecBindAccount(final long userId, final String account, final String accountType) {
        super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(userId, account, accountType)));
    }

    /**
     * The anonymous subclass keeps the full generic type ResponseSingle<Boolean> at runtime, which
     * a plain class literal would lose.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }


}

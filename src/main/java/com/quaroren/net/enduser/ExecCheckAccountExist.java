/*
 * Asks the authenticated existence-check service whether an account of a given type exists. It
 * sends only the account and type and parses the reply as a Boolean response.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 判断账号是否已存在
 */
public class ExecCheckAccountExist
        extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, ResponseSingle<Boolean>> {

    private static final String endpoint = "service/user/existsAccount";

    /**
     * userId, endType and protectCode stay unset in the request body.
     */
    public ExecCheckAccountExist(final String account, final String accountType) {
        super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(account, accountType)));
    }

    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

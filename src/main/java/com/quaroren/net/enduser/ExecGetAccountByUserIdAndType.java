/*
 * Looks up the accounts of one type held by a user id through an authenticated service and parses
 * the reply as a collection of strings. The two constructors choose whether an end type is sent.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取用户ID对应的账号
 */
public class ExecGetAccountByUserIdAndType
        extends AuthJsonServiceClientExecutor<QuarorenRequest<AccountParam>, ResponseCollection<String>> {

    private static final String endpoint = "service/user/getAccountByType";
    
    /**
     * 根据用户id、账号类型和端类型获取账号
     * @param userId
     * @param accountType
     * @param endType
     */
    public ExecGetAccountByUserIdAndType(final long userId, final String accountType, String endType){
    	// The true argument only selects the AccountParam overload that sets endType; its value
    	// has no effect on the body.
    	super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(userId, accountType, endType, true)));
    }

    /**
     * Without an end type, endType stays null in the request body.
     */
    public ExecGetAccountByUserIdAndType(final long userId, final String accountType) {
        super(endpoint, new QuarorenRequest<AccountParam>(new AccountParam(userId, accountType)));
    }

    private static final TypeToken<ResponseCollection<String>> token = new TypeToken<ResponseCollection<String>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

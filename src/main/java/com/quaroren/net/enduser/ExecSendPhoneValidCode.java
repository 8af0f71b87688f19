/*
 * Calls the send-code service through the authenticated executor with an empty request, so no
 * phone number goes in the body. The reply is parsed as a Boolean response.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
* 发送短信至手机验证码
*/
public class ExecSendPhoneValidCode extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<Boolean>> {

    private static final String endpoint = "as/open/user/sendPhoneValidCode";

    public ExecSendPhoneValidCode() {
        super(endpoint, new QuarorenRequest<Void>());
    }

    /**
     * Gives the base executor the generic type it needs to parse the Boolean reply.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

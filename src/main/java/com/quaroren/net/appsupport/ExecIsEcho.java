/*
 * Sends an authenticated JSON request with no payload to the echo check endpoint, and has the
 * reply parsed as a single Boolean result.
 */
package com.quaroren.net.appsupport;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecIsEcho
        extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<Boolean>> {
    private static final String endpoint = "as/sec/system/isEcho";
    /**
     * The anonymous TypeToken subclass keeps the full generic type ResponseSingle<Boolean> at
     * runtime so the parser can use it.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    public ExecIsEcho() {
        super(endpoint, new QuarorenRequest<Void>());
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

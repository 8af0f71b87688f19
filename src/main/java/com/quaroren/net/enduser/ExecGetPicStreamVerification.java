/*
 * Fetches a verification picture from an open endpoint and returns the raw HTTP body as an
 * InputStream instead of parsing JSON. Because consume replaces the usual parsing, the response
 * carries only data, with no session key, request number or exception.
 */
package com.quaroren.net.enduser;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.JsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.apache.http.HttpEntity;

/**
 * 获取图片流
 */
public class ExecGetPicStreamVerification extends JsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<InputStream>> {

    private static final String endpoint = "as/open/user/getPicVerification";

    private static TypeToken<ResponseSingle<InputStream>> token = new TypeToken<ResponseSingle<InputStream>>() {
    };

    public ExecGetPicStreamVerification() {
        // The endpoint is resolved to an absolute one through EndPointRouter here, while the
        // authenticated executors receive only the relative path.
        super(EndPointRouter.get().append(endpoint).endpoint, new QuarorenRequest<Void>());
    }

    @Override
    public ResponseSingle<InputStream> consume(HttpEntity httpEntity) throws ExecuteException {
        ResponseSingle<InputStream> send = new ResponseSingle<>() ;
        try {
            // The stream is passed on unread, so reading and closing it is left to the caller.
            InputStream stream =  httpEntity.getContent();
            send.setData(stream);
        } catch (Exception e) {
            throw new ExecuteException(e);
        }
        return send ;
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

/*
 * Gets the server's current time for one district string. execute wraps the string in a
 * QuarorenRequest and passes it to a new Req bound to getServerDate. The reply is decoded as
 * ResponseList<Long>, so the value comes back inside a list rather than as a single field.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据用户 所在县(市、区)获取 服务器当前系统时间
 */
public class ExecGetServerDateService implements IExecutor<ResponseList<Long>> {
    /**
     * Sent as is, with no null or format check.
     */
    private String param;

    public ExecGetServerDateService(String param) {
        this.param = param;
    }

    @Override
    public ResponseList<Long> execute() throws ExecuteException {
        return new Req(new QuarorenRequest<String>(param)).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseList<Long>> {

        public Req(QuarorenRequest<String> request) {

            super(RestInterfaceUrl.getServerDate, request);
        }

        @Override
        protected Type getResultType() {
            // Declares Long elements, so Gson reads each list entry as a number.
            return new TypeToken<ResponseList<Long>>() {

            }.getType();
        }
    }
}

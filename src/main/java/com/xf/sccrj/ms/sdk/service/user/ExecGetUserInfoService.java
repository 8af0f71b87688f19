/*
 * Reads user info. execute() sends a Void-typed QuarorenRequest to "as/sec/user/getUserInfo"
 * through the authenticated JSON client and returns the reply decoded as a ResponseSingle of
 * UserInfo.
 */
package com.xf.sccrj.ms.sdk.service.user;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.UserInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetUserInfoService implements IExecutor<ResponseSingle<UserInfo>> {


    @Override
    public ResponseSingle<UserInfo> execute() throws ExecuteException {
        return  new Req().execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>,ResponseSingle<UserInfo>>{


        public Req() {
            super("as/sec/user/getUserInfo", new QuarorenRequest<Void>());
        }

        @Override
        protected Type getResultType() {
            // The anonymous TypeToken captures ResponseSingle<UserInfo> at runtime, so the payload
            // is built as a UserInfo object.
            return new TypeToken<ResponseSingle<UserInfo>>(){}.getType();
        }
    }
}

/*
 * Sends an UpdateMobileParam to "as/sec/user/updateMobile" through the authenticated JSON client.
 * execute() creates a new Req around the stored parameter. The reply is decoded as a
 * ResponseSingle of Void, so the result carries no typed payload.
 */
package com.xf.sccrj.ms.sdk.service.user;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.param.UpdateMobileParam;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecupdateMobileService implements IExecutor<ResponseSingle<Void>> {


    final private UpdateMobileParam param;

    public ExecupdateMobileService(UpdateMobileParam param) {
        this.param = param;
    }

    @Override
    public ResponseSingle<Void> execute() throws ExecuteException {
        return new Req(param).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<UpdateMobileParam>,ResponseSingle<Void>>{


        public Req(UpdateMobileParam param) {
            // The explicit type argument on QuarorenRequest matches the request type that Req
            // declares. The diamond form used in the other executors would infer the same type.
            super("as/sec/user/updateMobile", new QuarorenRequest<UpdateMobileParam>(param));
        }

        @Override
        protected Type getResultType() {
            return new TypeToken<ResponseSingle<Void>>(){}.getType();
        }
    }
}

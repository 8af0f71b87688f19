/*
 * Posts a SendUpdateMobileCodeParam to "as/sec/user/updateMobile" through the authenticated JSON
 * client. The constructor stores the parameter, and each execute() wraps it in a fresh
 * QuarorenRequest inside a new Req. The reply is typed ResponseSingle of Void, so no payload
 * object is built from it.
 */
package com.xf.sccrj.ms.sdk.service.user;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.param.SendUpdateMobileCodeParam;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecSendUpdateMobileCodeService implements IExecutor<ResponseSingle<Void>> {


    /**
     * This field is final and set once, so the same parameter object is sent on every execute().
     */
    final private SendUpdateMobileCodeParam param;

    public ExecSendUpdateMobileCodeService(SendUpdateMobileCodeParam param) {
        this.param = param;
    }

    @Override
    public ResponseSingle<Void> execute() throws ExecuteException {
        return new Req(param).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<SendUpdateMobileCodeParam>,ResponseSingle<Void>>{

        public Req(SendUpdateMobileCodeParam param) {
            super("as/sec/user/updateMobile", new QuarorenRequest<SendUpdateMobileCodeParam>(param));
        }

        @Override
        protected Type getResultType() {
            return new TypeToken<ResponseSingle<Void>>(){}.getType();
        }
    }
}

/*
 * Sends a DefaultDeliveryInfo to "as/sec/defaultdelivery/updateDefultDelivery" and decodes the
 * server's answer as a ResponseSingle of Boolean. Unlike the other executors here, execute()
 * passes both the path and the wrapped request into Req, and Req's constructor only forwards them
 * to the authenticated client base class.
 */
package com.xf.sccrj.ms.sdk.service.express;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.DefaultDeliveryInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecUpdateDefultDelivery implements IExecutor<ResponseSingle<Boolean>> {

    final private DefaultDeliveryInfo mInfo;

    public ExecUpdateDefultDelivery(DefaultDeliveryInfo mInfo) {
        this.mInfo = mInfo;
    }

    @Override
    public ResponseSingle<Boolean> execute() throws ExecuteException {

        // A new Req and a new request wrapper are built on each call, both around the same stored
        // mInfo, so running this instance again resends that object in whatever state it then has.
        return new Req("as/sec/defaultdelivery/updateDefultDelivery",new QuarorenRequest<>(mInfo)).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<DefaultDeliveryInfo>,ResponseSingle<Boolean>>{

        public Req(String pathOfService, QuarorenRequest<DefaultDeliveryInfo> r) {
            super(pathOfService,r);
        }

        @Override
        protected Type getResultType() {
            return new TypeToken<ResponseSingle<Boolean>>(){}.getType();
        }
    }
}

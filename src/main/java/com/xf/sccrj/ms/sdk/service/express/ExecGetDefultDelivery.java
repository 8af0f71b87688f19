/*
 * Fetches the default delivery record from "as/sec/defaultdelivery/getDefultDelivery" using a
 * request that carries a Void body. execute() builds a new authenticated Req on each call and
 * returns the server's reply decoded as a ResponseSingle of DefaultDeliveryInfo.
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

public class ExecGetDefultDelivery implements IExecutor<ResponseSingle<DefaultDeliveryInfo>> {

    @Override
    public ResponseSingle<DefaultDeliveryInfo> execute() throws ExecuteException {

        return new Req().execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>,ResponseSingle<DefaultDeliveryInfo>>{
        public Req() {
            super("as/sec/defaultdelivery/getDefultDelivery", new QuarorenRequest<Void>());
        }

        @Override
        protected Type getResultType() {
            // The TypeToken gives the JSON client the complete generic type, so the wrapped item
            // is decoded as a DefaultDeliveryInfo rather than as a generic map.
            return new TypeToken<ResponseSingle<DefaultDeliveryInfo>>(){}.getType();
        }
    }
}

/*
 * Loads one page of delivery records. The PagingParam passed in is wrapped in a QuarorenRequest
 * and posted to "as/sec/delivery/getDeliveryInfos" through the authenticated JSON client. The
 * reply is decoded into a ResponsePaging of DeliveryInfo.
 */
package com.xf.sccrj.ms.sdk.service.express;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.DeliveryInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.param.PagingParam;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetDeliveryInfos implements IExecutor<ResponsePaging<DeliveryInfo>> {

    /**
     * This is stored by reference, so any change the caller makes to the PagingParam before
     * execute() is what gets sent, and that choice picks the page.
     */
    final private PagingParam mParam;

    public ExecGetDeliveryInfos(PagingParam pagingParam) {
        mParam = pagingParam;
    }

    @Override
    public ResponsePaging<DeliveryInfo> execute() throws ExecuteException {
        return new Req(mParam).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<PagingParam>,ResponsePaging<DeliveryInfo>>{
        public Req(PagingParam pagingParam) {
            super("as/sec/delivery/getDeliveryInfos", new QuarorenRequest<PagingParam>(pagingParam));
        }

        @Override
        protected Type getResultType() {
            return new TypeToken<ResponsePaging<DeliveryInfo>>(){}.getType();
        }
    }
}

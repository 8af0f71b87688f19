/*
 * Sends a GetLatestUnitParam to the fastest-cert-units endpoint and returns a list of CertUnit.
 * execute hands the stored parameter to a new Req, which wraps it in a QuarorenRequest. The
 * authenticated JSON executor then sends it, and Gson decodes the reply as ResponseList<CertUnit>
 * using the type from getResultType.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.CertUnit;
import com.xf.sccrj.ms.sdk.entity.param.GetLatestUnitParam;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取办证最快取证单位节点信息
 */
public class ExecGetAppointFastestCertUnitsService implements IExecutor<ResponseList<CertUnit>> {

    /**
     * Holds the caller's object by reference, so any change the caller makes to it before execute
     * is included in the request.
     */
    private GetLatestUnitParam mParam;

    public ExecGetAppointFastestCertUnitsService(GetLatestUnitParam mParam) {
        this.mParam = mParam;
    }

    @Override
    public ResponseList<CertUnit> execute() throws ExecuteException {
        return  new Req(mParam).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<GetLatestUnitParam>,ResponseList<CertUnit>>{

        public Req(GetLatestUnitParam param) {
            super(RestInterfaceUrl.getAppointFastestCertUnits,new QuarorenRequest<GetLatestUnitParam>(param));
        }

        @Override
        protected Type getResultType() {
            // Capturing ResponseList<CertUnit> through an anonymous TypeToken is needed because a
            // class literal cannot carry the element type.
            return new TypeToken<ResponseList<CertUnit>>(){}.getType();
        }
    }
}

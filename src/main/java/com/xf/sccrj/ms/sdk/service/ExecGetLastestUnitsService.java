/*
 * Asks the server for the cert units last used, given a GetLatestUnitParam. execute passes the
 * stored parameter to a new Req, which wraps it in a QuarorenRequest for the latestUnits path. It
 * shares its parameter and result types with the fastest-units service but targets another
 * endpoint.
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
 * 上次使用点
 */
public class ExecGetLastestUnitsService implements IExecutor<ResponseList<CertUnit>> {

    /**
     * Kept by reference and sent unchanged; null is not rejected here.
     */
    private GetLatestUnitParam mParam;

    public ExecGetLastestUnitsService(GetLatestUnitParam mParam) {
        this.mParam = mParam;
    }

    @Override
    public ResponseList<CertUnit> execute() throws ExecuteException {
        return new Req(mParam).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<GetLatestUnitParam>, ResponseList<CertUnit>> {

        public Req(GetLatestUnitParam param) {
            super(RestInterfaceUrl.getLastestUnits, new QuarorenRequest<GetLatestUnitParam>(param));
        }

        @Override
        protected Type getResultType() {
            // Same result type as the fastest-units call, so both can feed the same CertUnit list
            // handling.
            return new TypeToken<ResponseList<CertUnit>>() {
            }.getType();
        }
    }

}

/*
 * Queries appointment records for one ID card number. execute builds a fresh inner Req around the
 * stored number and runs it at once. It returns whatever collection or error the authenticated
 * JSON executor produces. getResultType supplies the Gson type, so the reply is read as a
 * collection of AppyPersonBaseInfo.
 */
package com.xf.sccrj.ms.sdk.service;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.AppyPersonBaseInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据身份证号码查询预约信息
 */
public class ExecGetApplyAppointByIdCode implements IExecutor<ResponseCollection<AppyPersonBaseInfo>>{


    private final String idcardnumber;

    public ExecGetApplyAppointByIdCode(String idcardnumber) {
        this.idcardnumber = idcardnumber;
    }

    @Override
    public ResponseCollection<AppyPersonBaseInfo> execute() throws ExecuteException {
        // A new Req is built on every call, so one instance can run repeatedly, each time with the
        // same number.
        return new Req(idcardnumber).execute();
    }

    /**
     * Authenticated JSON call; the ID card number is wrapped in a QuarorenRequest and not checked
     * here, so null is passed through.
     */
    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<AppyPersonBaseInfo>> {

        public Req(String idcardnumber) {
            super(RestInterfaceUrl.getApplyAppointByIdCode, new QuarorenRequest<String>(idcardnumber));
        }

        @Override
        protected Type getResultType() {
            // The anonymous TypeToken subclass keeps the generic arguments at runtime; a plain
            // class literal would erase them, leaving Gson no element type.
            return new TypeToken<ResponseCollection<AppyPersonBaseInfo>>() {
            }.getType();
        }
    }


}

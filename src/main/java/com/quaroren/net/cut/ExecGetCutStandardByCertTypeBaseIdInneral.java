/*
 * Sends the cert-type base id as the request body to the cut-standard-by-base-id endpoint and
 * reads the reply as a single ICutStandardInfoImp.
 */
package com.quaroren.net.cut;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetCutStandardByCertTypeBaseIdInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICutStandardInfoImp>>{
    /**
     * Fixed when the class is initialized, from the "as/" prefix and the RestInterfaceUrl path.
     */
    private static final String endpoint = "as/" + RestInterfaceUrl.Template_getCutStandardByCertTypeBaseId;
    /**
     * The anonymous subclass lets the ICutStandardInfoImp type argument survive erasure.
     */
    private static final TypeToken<ResponseSingle<ICutStandardInfoImp>> token = new TypeToken<ResponseSingle<ICutStandardInfoImp>>() { };

    public ExecGetCutStandardByCertTypeBaseIdInneral(String certTypeBaseId) {
        super(endpoint, new QuarorenRequest<>(certTypeBaseId));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

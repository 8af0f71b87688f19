/*
 * Sends the base id as the request body to the cut-mask-by-base-id endpoint and reads the reply as
 * a single ICutMaskInfoImp.
 */
package com.quaroren.net.cut;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetCutMaskByCertTypeBaseIdInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<ICutMaskInfoImp>> {
    /**
     * Built once, when the class is initialized, from the "as/" prefix and the RestInterfaceUrl
     * path.
     */
    private static final String endpoint = "as/" + RestInterfaceUrl.Template_getCutMaskByCertTypeBaseId;
    /**
     * The anonymous subclass keeps the full type ResponseSingle of ICutMaskInfoImp, which erasure
     * would drop from a plain class literal.
     */
    private static final TypeToken<ResponseSingle<ICutMaskInfoImp>> token = new TypeToken<ResponseSingle<ICutMaskInfoImp>>() {
    };

    public ExecGetCutMaskByCertTypeBaseIdInneral(String credtypeBaseId) {
        super(endpoint, new QuarorenRequest<>(credtypeBaseId));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

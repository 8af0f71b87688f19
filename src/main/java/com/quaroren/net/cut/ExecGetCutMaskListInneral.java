/*
 * Calls the cut-mask-list endpoint with an empty Void request and reads the reply as a collection
 * of ICutMaskInfoImp.
 */
package com.quaroren.net.cut;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetCutMaskListInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICutMaskInfoImp>> {
    private static final String endpoint = "as/" + RestInterfaceUrl.Template_getCutMaskList;
    /**
     * Captures the parameterized collection type, which a class literal cannot express because of
     * erasure.
     */
    private static final TypeToken<ResponseCollection<ICutMaskInfoImp>> token = new TypeToken<ResponseCollection<ICutMaskInfoImp>>() {};

    public ExecGetCutMaskListInneral() {
        super(endpoint, new QuarorenRequest<>());
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

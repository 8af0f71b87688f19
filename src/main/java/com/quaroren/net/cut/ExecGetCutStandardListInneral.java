/*
 * Calls the cut-standard-list endpoint with an empty Void request and reads the reply as a
 * collection of ICutStandardInfoImp. Unlike the other request executors here, this one is public.
 */
package com.quaroren.net.cut;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetCutStandardListInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>,ResponseCollection<ICutStandardInfoImp>>{
    private static final String endpoint = "as/" + RestInterfaceUrl.Template_getCutStandardList;
    /**
     * Keeps the parameterized collection type, which erasure would otherwise drop.
     */
    private static final TypeToken<ResponseCollection<ICutStandardInfoImp>> token = new TypeToken<ResponseCollection<ICutStandardInfoImp>>() { };

    public ExecGetCutStandardListInneral() {
        super(endpoint, new QuarorenRequest<>());
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Calls the cut-option list endpoint with an empty CommRequest and reads the reply as a
 * ResponseList of ICutOptionImp. It uses the app communication request and response types rather
 * than the Quaroren ones.
 */
package com.quaroren.net.cut;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.CommRequest;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;

import java.lang.reflect.Type;

class ExecGetCutOptionListInneral extends AuthJsonServiceClientExecutor<CommRequest<Void>, ResponseList<ICutOptionImp>> {
    private static final String endpoint = "as/" + RestInterfaceUrl.CutOption_getlist;
    /**
     * The anonymous subclass is what keeps the ICutOptionImp type argument for getResultType.
     */
    private static TypeToken<ResponseList<ICutOptionImp>> token = new TypeToken<ResponseList<ICutOptionImp>>() {
    };

    public ExecGetCutOptionListInneral() {
        super(endpoint, new CommRequest<>());
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Looks up districts by name through the "as/open/base/getDistrictLikeName" path. The search text
 * given to the constructor becomes the body of a fresh QuarorenRequest each time execute() runs,
 * and the reply comes back as a ResponseList of District.
 */
package com.xf.sccrj.ms.sdk.service.district;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.district.District;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetDistrictLikeName implements IExecutor<ResponseList<District>> {

    private String param;

    public ExecGetDistrictLikeName(String param) {
        this.param = param;
    }

    @Override
    public ResponseList<District> execute() throws ExecuteException {


        return new Req(param).execute();
    }

    private class Req extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseList<District>> {

        public Req(String param) {
            super("as/open/base/getDistrictLikeName", new QuarorenRequest<>(param));
        }

        @Override
        protected Type getResultType() {
            // This is the same erasure-proof TypeToken as in the other executors, and it tells the
            // JSON client to decode a ResponseList whose elements are District objects.
            return new TypeToken<ResponseList<District>>(){}.getType();
        }
    }
}

/*
 * Authenticated executor that sends a bare district cert type id as the request body to
 * getDistrictCredTypeById. It declares a single IDistrictCredTypeImp as the reply type through the
 * stored TypeToken.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据id获取区县证照类型信息
 */
class ExecGetDistrictCertTypeByIdInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<IDistrictCredTypeImp>>{

    private static final String endpoint = "as/open/districtCredType/getDistrictCredTypeById";
    /**
     * Being static final, the token is built once when the class loads and is shared by every
     * instance.
     */
    private static final TypeToken<ResponseSingle<IDistrictCredTypeImp>> token = new TypeToken<ResponseSingle<IDistrictCredTypeImp>>() {
    };

    ExecGetDistrictCertTypeByIdInneral(long id) {
        // The long is boxed because the request type is QuarorenRequest<Long>.
        super(endpoint, new QuarorenRequest<>(Long.valueOf(id)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

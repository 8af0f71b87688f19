/*
 * Sends a baseId and a districtCode to the districtCredType lookup endpoint through the
 * authenticated JSON executor, and declares the reply as a single IDistrictCredTypeImp. The
 * constructor fixes the request, and execute comes from the base executor.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据baseId和districtCode获取区域证照类型信息
 */
 class ExecGetDistrictCertTypeByBaseIdAndDistrictCodeInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<IDistrictCredTypeParamImp>, ResponseSingle<IDistrictCredTypeImp>> {

    private static final String endpoint = "as/open/districtCredType/getDistrictCertTypeByBaseIdAndDistrictCode";
    /**
     * The anonymous TypeToken subclass keeps the full generic type, which a plain class literal
     * would lose to erasure, and getResultType returns it.
     */
    private static final TypeToken<ResponseSingle<IDistrictCredTypeImp>> token = new TypeToken<ResponseSingle<IDistrictCredTypeImp>>() {
    };


    ExecGetDistrictCertTypeByBaseIdAndDistrictCodeInneral(String baseId, String districtCode) {
        super(endpoint, new QuarorenRequest<>(new IDistrictCredTypeParamImp(baseId, districtCode)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

/*
 * Authenticated executor that sends a district name as the whole request body to
 * getDistrictCredTypeListByDistrictName. It declares a ResponseCollection of IDistrictCredTypeImp
 * as the reply type.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 根据区县名称获取区域证照类型列表信息
 */
class ExecGetDistrictCertTypeListByDistrictNameInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseCollection<IDistrictCredTypeImp>>{

    private static final String endpoint = "as/open/districtCredType/getDistrictCredTypeListByDistrictName";
    private static final TypeToken<ResponseCollection<IDistrictCredTypeImp>> token = new TypeToken<ResponseCollection<IDistrictCredTypeImp>>() {
    };

    ExecGetDistrictCertTypeListByDistrictNameInneral(String districtName) {
        // The name is passed on unchanged, and nothing here checks it for null or empty text.
        super(endpoint, new QuarorenRequest<>(districtName));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Authenticated executor that sends a cred type id and a district code to the getDistrictCredType
 * endpoint. It declares the reply as a single IDistrictCredTypeImp through the Gson TypeToken
 * returned by getResultType.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecGetDistrictCertTypeByCertTypeIdAndDistrictCodeInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<IDistrictCredTypeParamImp>, ResponseSingle<IDistrictCredTypeImp>> {

    private static final String endpoint = "as/open/districtCredType/getDistrictCredType";
    private static final TypeToken<ResponseSingle<IDistrictCredTypeImp>> token = new TypeToken<ResponseSingle<IDistrictCredTypeImp>>() {
    };

    /**
     * Because credTypeId is a long, Java picks the long-and-String constructor of
     * IDistrictCredTypeParamImp, not the String-and-String one used for the baseId lookup.
     */
    public ExecGetDistrictCertTypeByCertTypeIdAndDistrictCodeInneral(long credTypeId, String districtCode) {
        super(endpoint, new QuarorenRequest<>(new IDistrictCredTypeParamImp(credTypeId, districtCode)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

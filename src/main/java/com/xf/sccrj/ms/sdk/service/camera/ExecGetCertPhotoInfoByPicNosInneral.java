/*
 * Requests certificate photo info for a set of picture numbers from
 * as/sec/credPhoto/getCertPhotoInfoByPicNos and parses the reply as a collection of CertPhotoInfo.
 * The numbers travel as a string array inside one QuarorenRequest.
 */
package com.xf.sccrj.ms.sdk.service.camera;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.photosubmit.response.CertPhotoInfo;

import java.lang.reflect.Type;

/**
 * 获取照片信息
 */
@Deprecated
class ExecGetCertPhotoInfoByPicNosInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String[]>,ResponseCollection<CertPhotoInfo>> {
    private static final String endpoint="as/sec/credPhoto/getCertPhotoInfoByPicNos";
    /**
     * A single static token is shared by all instances, since the parsed type never varies.
     */
    private static final TypeToken<ResponseCollection<CertPhotoInfo>>  token=new TypeToken<ResponseCollection<CertPhotoInfo>>(){};
    public ExecGetCertPhotoInfoByPicNosInneral(String[] outPickNos) {
        super(endpoint, new QuarorenRequest<>(outPickNos));
    }
    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Asks as/sec/credPhoto/pollingGetCertPhotoInfoByPicNos about one picture number and parses the
 * reply as a single PhotoResultInfo, which carries the photo info and the server's delay before
 * the next poll.
 */
package com.xf.sccrj.ms.sdk.service.camera;

import com.google.gson.reflect.TypeToken;
import com.xf.sccrj.ms.sdk.entity.PhotoResultInfo;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 轮询获取照片信息
 *
 */
class ExecPollingGetCertPhotoInfoByPicNosInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<PhotoResultInfo>> {
    private static final String endpoint = "as/sec/credPhoto/pollingGetCertPhotoInfoByPicNos";

    /**
     * One static token serves every instance, because the result type is fixed.
     */
    private static final TypeToken<ResponseSingle<PhotoResultInfo>> token = new TypeToken<ResponseSingle<PhotoResultInfo>>() {
    };

    public ExecPollingGetCertPhotoInfoByPicNosInneral(String outPickNo) {
        super(endpoint, new QuarorenRequest<String>(outPickNo));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Authenticated JSON executor that sends a SubmitInfoParam, built from the imei, unique photo id
 * and result flag and wrapped in a QuarorenRequest, to the SubmitInfo_Add endpoint. It reads the
 * reply back as a ResponseSingle<Boolean>.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 新增电子回执提交成功标识
 */
class ExecAddSubmitInfoInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<SubmitInfoParam>, ResponseSingle<Boolean>> {

    private final static String endpoint = RestInterfaceUrl.SubmitInfo_Add;
    /**
     * The anonymous TypeToken subclass keeps the full generic type ResponseSingle<Boolean>, which
     * erasure would otherwise drop, so Gson can build the Boolean payload. One static instance
     * serves every executor of this class.
     */
    private final static TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * @param imei 设备识别码
     * @param uniquePhotoId 照片唯一标识
     * @param submitResult 提交成功失败标识
     */
    public ExecAddSubmitInfoInneral(String imei, String uniquePhotoId, int submitResult) {
        super(endpoint, new QuarorenRequest<SubmitInfoParam>(new SubmitInfoParam(imei, uniquePhotoId, submitResult)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

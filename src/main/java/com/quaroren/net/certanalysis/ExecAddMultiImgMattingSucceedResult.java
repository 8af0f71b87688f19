/*
 * Sends a list of matting success records in one authenticated request to the batch add endpoint.
 * The reply is parsed as a single Boolean for the whole batch.
 */
package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.ImgMattingSucceedParam;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 添加证件照处理成功记录(批量)
 */
public class ExecAddMultiImgMattingSucceedResult extends AuthJsonServiceClientExecutor<QuarorenRequest<List<ImgMattingSucceedParam>>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.ImgMatting_addMultiSucceedResult;
    /**
     * The token is ResponseSingle<Boolean>, so the batch gets one Boolean result and not one per
     * record.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 添加证件照处理成功记录
     *
     * @param list 成功记录列表
     */
    public ExecAddMultiImgMattingSucceedResult(List<ImgMattingSucceedParam> list) {
        // The list goes into the request as passed, and this constructor does no check on it.
        super(endpoint, new QuarorenRequest<List<ImgMattingSucceedParam>>(list));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

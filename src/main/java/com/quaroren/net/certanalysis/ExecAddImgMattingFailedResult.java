package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.ImgMattingFailedParam;

import java.lang.reflect.Type;

/**
 * 添加证件照处理失败记录
 *
 */
public class ExecAddImgMattingFailedResult extends AuthJsonServiceClientExecutor<QuarorenRequest<ImgMattingFailedParam>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.ImgMatting_addFailedResult;
    /**
     * The anonymous subclass keeps the generic reply type available at runtime for parsing.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 添加证件照处理失败记录
     *
     * @param id          id
     * @param errMessage  错误信息
     * @param interfaceId 执行端接口id
     * @param userId      用户id
     */
    public ExecAddImgMattingFailedResult(long id, String errMessage, long interfaceId, long userId) {
        // The raw QuarorenRequest skips the compile-time generic check. Arguments go into the param
        // in the same order as this constructor.
        super(endpoint, new QuarorenRequest(new ImgMattingFailedParam(id, errMessage, interfaceId, userId)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.SubmitInfoParam;

import java.lang.reflect.Type;

/**
 * 添加提交信息
 *
 */
public class ExecAddSubmitInfo extends AuthJsonServiceClientExecutor<QuarorenRequest<SubmitInfoParam>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.SubmitInfo_Add;
    /**
     * The anonymous subclass keeps the generic reply type available at runtime for parsing.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 添加提交信息
     *
     * @param uploadUnitNum  上传单位编号
     * @param uploadUnitName 上传单位名称
     * @param submitType     提交方式
     */
    public ExecAddSubmitInfo(String uploadUnitNum, String uploadUnitName, int submitType) {
        // The raw QuarorenRequest skips the generic check. The two strings are the same type, so
        // swapping them still compiles.
        super(endpoint, new QuarorenRequest(new SubmitInfoParam(uploadUnitNum, uploadUnitName, submitType)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

/*
 * Sends a list of submit info records in one authenticated request to the batch add endpoint. A
 * single Boolean is parsed from the reply for the whole list.
 */
package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.SubmitInfoParam;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 添加提交信息(批量)
 */
public class ExecAddMultiSubmitInfo extends AuthJsonServiceClientExecutor<QuarorenRequest<List<SubmitInfoParam>>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.SubmitInfo_Add_Multi;
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 添加提交信息
     * @param list 提交信息列表
     */
    public ExecAddMultiSubmitInfo(List<SubmitInfoParam> list) {
        // The list is wrapped in a typed request as given, with no size or null check here.
        super(endpoint, new QuarorenRequest<List<SubmitInfoParam>>(list));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

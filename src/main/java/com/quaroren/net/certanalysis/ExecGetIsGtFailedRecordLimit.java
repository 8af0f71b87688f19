package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取检查失败次数是否超上限
 *
 */
public class ExecGetIsGtFailedRecordLimit extends AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.ImgMatting_isGeFailedRecordLimit;
    /**
     * The anonymous subclass keeps the generic reply type available at runtime for parsing.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 查询用户检查失败次数是否大于等于上限
     *
     * @param userId 用户id
     */
    public ExecGetIsGtFailedRecordLimit(long userId) {
        // userId is autoboxed to Long inside a raw QuarorenRequest, so the generic type is not
        // checked.
        super(endpoint, new QuarorenRequest(userId));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

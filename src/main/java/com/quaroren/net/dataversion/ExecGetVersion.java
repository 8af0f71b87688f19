/*
 * Authenticated JSON call that sends one basic-data type string to
 * as/open/basicdataVersion/getVersion and parses the reply as a ResponseSingle carrying an Integer
 * version.
 */
package com.quaroren.net.dataversion;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取基础信息版本信息
 * 接口地址：as/open/basicdataVersion/getVersion
 *
 */
public class ExecGetVersion extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Integer>> {
    private final static String endpoint = "as/open/basicdataVersion/getVersion";
    /**
     * Keeps the full generic type ResponseSingle<Integer> for getResultType, so the parser knows
     * the payload is an Integer.
     */
    private static final TypeToken<ResponseSingle<Integer>> token = new TypeToken<ResponseSingle<Integer>>() {
    };

    /**
     * The type string is wrapped as the request payload; the endpoint is fixed, so each instance
     * differs only in that string.
     */
    public ExecGetVersion(String basicDataType) {
        super(endpoint, new QuarorenRequest<String>(basicDataType));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

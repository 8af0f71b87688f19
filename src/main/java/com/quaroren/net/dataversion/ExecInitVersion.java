/*
 * Authenticated JSON call that sends one basic-data type string to
 * as/open/basicdataVersion/initVersion and parses the reply as a ResponseSingle carrying an
 * Integer.
 */
package com.quaroren.net.dataversion;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 初始化基础信息版本
 * 接口地址：as/open/basicdataVersion/initVersion
 *
 */
public class ExecInitVersion extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Integer>> {
    private final static String endpoint = "as/open/basicdataVersion/initVersion";
    /**
     * Carries the generic ResponseSingle<Integer> type that getResultType returns, so the base
     * executor can parse the payload.
     */
    private static final TypeToken<ResponseSingle<Integer>> token = new TypeToken<ResponseSingle<Integer>>() {
    };

    public ExecInitVersion(String basicDataType) {
        super(endpoint, new QuarorenRequest<String>(basicDataType));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Authenticated JSON call that sends one basic-data type string to
 * as/open/basicdataVersion/incrementVersion and parses a ResponseSingle carrying a Boolean.
 */
package com.quaroren.net.dataversion;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 递增基础信息版本
 * 接口地址：as/open/basicdataVersion/incrementVersion
 *
 */
public class ExecIncrementVersion extends AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {
    private final static String endpoint = "as/open/basicdataVersion/incrementVersion";
    /**
     * Keeps the generic ResponseSingle<Boolean> type for getResultType, so the reply parses to a
     * Boolean rather than a raw object.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * The same constructor shape as ExecGetVersion and ExecInitVersion; only the endpoint and
     * result type differ.
     */
    public ExecIncrementVersion(String basicDataType) {
        super(endpoint, new QuarorenRequest<String>(basicDataType));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

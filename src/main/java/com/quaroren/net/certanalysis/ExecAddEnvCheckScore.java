/*
 * Sends an authenticated request carrying one environment check score parameter to the add
 * endpoint, and parses the reply as a single Boolean.
 */
package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.EnvCheckScoreParam;

import java.lang.reflect.Type;

/**
 * 添加环境检查评分
 *
 */
public class ExecAddEnvCheckScore extends AuthJsonServiceClientExecutor<QuarorenRequest<EnvCheckScoreParam>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.EnvCheck_add;
    /**
     * Keeps the generic response type at runtime so that getResultType can hand it to the parser.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 添加环境检查记录评分参数
     *
     * @param param 参数
     */
    public ExecAddEnvCheckScore(EnvCheckScoreParam param) {
        // The typed request matches the executor's first type argument, so the compiler checks the
        // payload type.
        super(endpoint, new QuarorenRequest<EnvCheckScoreParam>(param));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

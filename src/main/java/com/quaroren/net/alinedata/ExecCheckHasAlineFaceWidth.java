/*
 * Asks the alineFaceWidth checkHas endpoint whether face-width data exists for a device. The
 * request body is the single brandAndModel string wrapped in a QuarorenRequest, and the reply
 * parses as a ResponseSingle of Boolean.
 */
package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 类{@code ExecCheckHasAlineFaceWidth} 表示 根据设备信息查询是否有对应的脸宽数据
 * 
 */
public class ExecCheckHasAlineFaceWidth extends
        AuthJsonServiceClientExecutor<QuarorenRequest<String>, ResponseSingle<Boolean>> {

    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    private static final String endpoint = "service/alineFaceWidth/checkHas";

    /**
     * 初始化一个{@code ExecCheckHasAlineFaceWidth}
     */
    public ExecCheckHasAlineFaceWidth(String brandAndModel) {
        // The string is sent as given; the two values are not split or checked here.
        super(endpoint, new QuarorenRequest<String>(brandAndModel));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}

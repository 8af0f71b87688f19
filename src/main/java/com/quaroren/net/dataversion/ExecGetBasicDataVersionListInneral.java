/*
 * Authenticated JSON call to as/open/basicdataVersion/getBasicDataUpdateVersionList that sends a
 * request with no payload and parses the reply as a collection of IBasicDataVersionImp. It is
 * package-private; ExecGetBasicDataVersionList wraps it and converts the items for callers.
 */
package com.quaroren.net.dataversion;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 获取基础数据更新版本列表
 * 接口地址：as/open/basicdataVersion/getBasicDataUpdateVersionList
 *
 */
class ExecGetBasicDataVersionListInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<IBasicDataVersionImp>> {
    final static private String endpoint = "as/open/basicdataVersion/getBasicDataUpdateVersionList";
    /**
     * getResultType hands the base executor this token's Type, so it can parse the generic
     * ResponseCollection, which a plain Class cannot express.
     */
    private static final TypeToken<ResponseCollection<IBasicDataVersionImp>> token = new TypeToken<ResponseCollection<IBasicDataVersionImp>>() {
    };

    ExecGetBasicDataVersionListInneral() {
        super(endpoint, new QuarorenRequest<Void>());
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}

/*
 * Public entry point for fetching the basic-data update version list. execute runs the
 * package-private ExecGetBasicDataVersionListInneral call, then convert maps its
 * IBasicDataVersionImp items into BasicDataVersion objects. The session key, request number and
 * any exception are copied across through AccessSdkUtils.cloneResponse.
 */
package com.quaroren.net.dataversion;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.dataversion.response.BasicDataVersion;

/**
 * 获取基础数据更新版本列表
 * 接口地址：as/open/basicdataVersion/getBasicDataUpdateVersionList
 *
 */
public class ExecGetBasicDataVersionList implements IExecutor<ResponseCollection<BasicDataVersion>>, IConvert<ResponseCollection<IBasicDataVersionImp>, ResponseCollection<BasicDataVersion>> {

    @Override
    public ResponseCollection<BasicDataVersion> execute() throws ExecuteException {
        // An ExecuteException from the inner call propagates unchanged; convert runs only once a
        // response has come back.
        ResponseCollection<IBasicDataVersionImp> iBasicDataVersionImpResponseCollection = new ExecGetBasicDataVersionListInneral().execute();
        return this.convert(iBasicDataVersionImpResponseCollection);
    }

    @Override
    public ResponseCollection<BasicDataVersion> convert(ResponseCollection<IBasicDataVersionImp> data) {
        ResponseCollection<BasicDataVersion> result = new ResponseCollection<>();
        AccessSdkUtils.cloneResponse(data, result);
        // When the inner response carries null data, setData is skipped and the result keeps
        // whatever a new ResponseCollection holds, alongside any copied exception.
        if (DataCheckUtil.isDataNotNull(data.getData())) {
            result.setData(BasicDataVersionCloneUtil.cloneBasicDataVersionCollection(data.getData()));
        }
        return result;
    }
}

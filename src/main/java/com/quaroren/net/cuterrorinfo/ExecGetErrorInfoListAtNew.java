/*
 * Public executor that fetches the latest full set of error entries. It builds a fresh internal
 * request executor on each execute call and passes through its response or ExecuteException.
 */
package com.quaroren.net.cuterrorinfo;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

public class ExecGetErrorInfoListAtNew implements IExecutor<ResponseSingle<ErrorInfoBeans>> {

    public ExecGetErrorInfoListAtNew() {
        super();
    }

    @Override
    public ResponseSingle<ErrorInfoBeans> execute() throws ExecuteException {
        return (ResponseSingle<ErrorInfoBeans>) new ExecGetErrorInfoListAtNewInneral().execute();
    }
}

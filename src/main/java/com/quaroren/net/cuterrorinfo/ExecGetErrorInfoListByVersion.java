/*
 * Public executor that fetches the error-entry set for a given version string. It stores the
 * version and builds a fresh internal request executor on each execute call.
 */
package com.quaroren.net.cuterrorinfo;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

public class ExecGetErrorInfoListByVersion implements IExecutor<ResponseSingle<ErrorInfoBeans>> {

    private String version;

    public ExecGetErrorInfoListByVersion(String version) {
        super();
        this.version = version;
    }

    @Override
    public ResponseSingle<ErrorInfoBeans> execute() throws ExecuteException {
        return (ResponseSingle<ErrorInfoBeans>) new ExecGetErrorInfoListByVersionInneral(version).execute();
    }
}

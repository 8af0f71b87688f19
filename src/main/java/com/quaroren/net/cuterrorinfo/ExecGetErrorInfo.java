/*
 * Public executor that fetches one error entry for a code and version pair. It stores both values
 * and builds a fresh internal request executor on each call, so one instance can be run
 * repeatedly.
 */
package com.quaroren.net.cuterrorinfo;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;

public class ExecGetErrorInfo implements IExecutor<ResponseSingle<ErrorInfoBean>> {

    private int code;

    private String version;

    public ExecGetErrorInfo(int code, String version) {
        super();
        this.code = code;
        this.version = version;
    }

    @Override
    public ResponseSingle<ErrorInfoBean> execute() throws ExecuteException {
        // Returns the internal executor's response as is. An ExecuteException from the request
        // passes straight to the caller.
        return (ResponseSingle<ErrorInfoBean>) new ExecGetErrorInfoInneral(code, version).execute();
    }
}

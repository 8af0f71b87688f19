/*
 * Public executor that fetches the server's current error-info version. It builds a fresh internal
 * request executor on each execute call.
 */
package com.quaroren.net.cuterrorinfo;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecGetErrorInfoVersion implements IExecutor<ResponseSingle<String>> {

    public ExecGetErrorInfoVersion() {
        super();
    }

    @Override
    public ResponseSingle<String> execute() throws ExecuteException {
        return (ResponseSingle<String>) new ExecGetErrorInfoVersionInneral().execute();
    }
}

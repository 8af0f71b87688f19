/*
 * Public call that fetches a single string through the parameterless request and returns it in a
 * new ResponseSingle. execute runs the request first and then convert.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecGetNeedShowReceiptStyleCredType implements IExecutor<ResponseSingle<String>>, IConvert<ResponseSingle<String>,
        ResponseSingle<String>> {
    /**
     * No type change is needed, so the string is copied as-is when DataCheckUtil accepts it.
     */
    @Override
    public ResponseSingle<String> convert(ResponseSingle<String> res) {
        ResponseSingle<String> resp = new ResponseSingle<>();
        AccessSdkUtils.cloneResponse(res, resp);
        if (DataCheckUtil.isDataNotNull(res.getData())) {
            resp.setData(res.getData());
        }
        return resp;
    }
    @Override
    public ResponseSingle<String> execute() throws ExecuteException {
        return convert(new ExecGetNeedShowReceiptStyleCredTypeInneral().execute());
    }
}

/*
 * Fetches the cut mask for one cert-type base id and returns it as a public CutMaskInfo. execute
 * builds the package-private request executor with the stored id and runs it. It then passes that
 * executor's ICutMaskInfoImp response through convert, which copies the envelope and wraps the
 * payload.
 */
package com.quaroren.net.cut;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cut.response.CutMaskInfo;

public class ExecGetCutMaskByCertTypeBaseId implements IExecutor<ResponseSingle<CutMaskInfo>>, IConvert<ResponseSingle<CutMaskInfo>, ResponseSingle<ICutMaskInfoImp>> {

    private String credTypeBaseId;

    public ExecGetCutMaskByCertTypeBaseId(String baseId) {
        credTypeBaseId = baseId;
    }

    @Override
    public ResponseSingle<CutMaskInfo> execute() throws ExecuteException {
        ExecGetCutMaskByCertTypeBaseIdInneral exec = new ExecGetCutMaskByCertTypeBaseIdInneral(credTypeBaseId);
        return convert(exec.execute());
    }

    @Override
    public ResponseSingle<CutMaskInfo> convert(ResponseSingle<ICutMaskInfoImp> src) {
        ResponseSingle<CutMaskInfo> dest = new ResponseSingle<>();
        AccessSdkUtils.cloneResponse(src, dest);
        // On an error response setData is never called, and a null payload is passed on as null
        // rather than wrapped.
        if (!src.hasException())
            dest.setData(src.getData()==null?null:new CutMaskInfo(src.getData()));
        return dest;
    }
}

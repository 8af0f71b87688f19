/*
 * Fetches the cut standard for one cert-type base id and returns it as a public CutStandardInfo.
 * execute runs the package-private executor with the stored id and passes its ICutStandardInfoImp
 * response through convert.
 */
package com.quaroren.net.cut;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cut.response.CutStandardInfo;

public class ExecGetCutStandardByCertTypeBaseId implements IExecutor<ResponseSingle<CutStandardInfo>>, IConvert<ResponseSingle<CutStandardInfo>, ResponseSingle<ICutStandardInfoImp>> {

    private String credtypeBaseId;

    public ExecGetCutStandardByCertTypeBaseId(String credtypeBaseId) {
        this.credtypeBaseId = credtypeBaseId;
    }

    @Override
    public ResponseSingle<CutStandardInfo> execute() throws ExecuteException {
        ExecGetCutStandardByCertTypeBaseIdInneral inneral = new ExecGetCutStandardByCertTypeBaseIdInneral(credtypeBaseId);
        return convert(inneral.execute());
    }

    @Override
    public ResponseSingle<CutStandardInfo> convert(ResponseSingle<ICutStandardInfoImp> src) {
        ResponseSingle<CutStandardInfo> dest = new ResponseSingle<>();
        AccessSdkUtils.cloneResponse(src, dest);
        // Data is set only when the call succeeded and a payload came back. On an error or a null
        // payload setData is never called, so the envelope is all the result carries.
        if (!src.hasException() && src.getData() != null)
            dest.setData(new CutStandardInfo(src.getData()));
        return dest;
    }
}

/*
 * Fetches every cut standard template and returns them as public CutStandardInfo objects. execute
 * runs the package-private list executor. convert copies the envelope and wraps each
 * ICutStandardInfoImp in a CutStandardInfo in iteration order.
 */
package com.quaroren.net.cut;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.cut.response.CutStandardInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecGetCutStandardList implements IExecutor<ResponseCollection<CutStandardInfo>>, IConvert<ResponseCollection<CutStandardInfo>, ResponseCollection<ICutStandardInfoImp>>{
    @Override
    public ResponseCollection<CutStandardInfo> execute() throws ExecuteException {
        ExecGetCutStandardListInneral inneral = new ExecGetCutStandardListInneral();
        return convert(inneral.execute());
    }

    @Override
    public ResponseCollection<CutStandardInfo> convert(ResponseCollection<ICutStandardInfoImp> src) {
        ResponseCollection<CutStandardInfo> dest = new ResponseCollection<>();
        AccessSdkUtils.cloneResponse(src, dest);
        // The result always carries a list, empty when the call failed or the payload was null or
        // empty. Two payload entries, for example, give a two-element list.
        List<CutStandardInfo> data = new ArrayList<>();
        if (!src.hasException()){
            Collection<ICutStandardInfoImp> temp = src.getData();
            if (temp != null && temp.size() > 0){
                for (ICutStandardInfoImp impl : temp){
                    data.add(new CutStandardInfo(impl));
                }
            }
        }else
            dest.setException(src.getException());
        dest.setData(data);
        return dest;
    }
}

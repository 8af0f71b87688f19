/*
 * Fetches every cut mask template and returns them as public CutMaskInfo objects. execute runs the
 * package-private list executor. convert copies the envelope, then wraps each ICutMaskInfoImp in a
 * CutMaskInfo in the order the collection iterates.
 */
package com.quaroren.net.cut;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.cut.response.CutMaskInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecGetCutMaskList implements IExecutor<ResponseCollection<CutMaskInfo>>, IConvert<ResponseCollection<CutMaskInfo>, ResponseCollection<ICutMaskInfoImp>> {
    @Override
    public ResponseCollection<CutMaskInfo> execute() throws ExecuteException {
        ExecGetCutMaskListInneral inneral = new ExecGetCutMaskListInneral();
        return convert(inneral.execute());
    }

    @Override
    public ResponseCollection<CutMaskInfo> convert(ResponseCollection<ICutMaskInfoImp> in) {
        ResponseCollection<CutMaskInfo> out = new ResponseCollection<>();
        AccessSdkUtils.cloneResponse(in, out);
        // Data is always set to a list, never null. An error response or a null or empty payload
        // gives an empty list, while three payload entries, for example, give three CutMaskInfo
        // objects.
        List<CutMaskInfo> data = new ArrayList<>();
        if (!in.hasException())
            if (in.getData() != null) {
                Collection<ICutMaskInfoImp> temp = in.getData();
                if (temp != null && temp.size() > 0) {
                    for (ICutMaskInfoImp target : temp)
                        data.add(new CutMaskInfo(target));
                }
            }
        out.setData(data);
        return out;
    }
}

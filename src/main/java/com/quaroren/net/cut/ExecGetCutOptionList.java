/*
 * Fetches the list of cut options and returns them as public CutOption objects. Unlike the
 * template executors, it works on ResponseList: it judges success by isSuccess and copies the
 * state instead of an exception.
 */
package com.quaroren.net.cut;

import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.net.cut.response.CutOption;

import java.util.ArrayList;
import java.util.List;

public class ExecGetCutOptionList implements IExecutor<ResponseList<CutOption>>, IConvert<ResponseList<CutOption>, ResponseList<ICutOptionImp>> {
    @Override
    public ResponseList<CutOption> execute() throws ExecuteException {
        ExecGetCutOptionListInneral inneral = new ExecGetCutOptionListInneral();
        return convert(inneral.execute());
    }

    @Override
    public ResponseList<CutOption> convert(ResponseList<ICutOptionImp> in) {
        ResponseList<CutOption> out = new ResponseList<>();
        List<CutOption> data = new ArrayList<>();
        // State is copied only on failure, so a successful result keeps whatever state a new
        // ResponseList starts with.
        if (in.isSuccess()) {
            List<ICutOptionImp> temp = in.getData();
            if (temp != null && temp.size() > 0) {
                for (ICutOptionImp implement : temp) {
                    data.add(new CutOption(implement));
                }
            }
        } else
            out.setState(in.getState());
        // Data is always a list, empty on failure or when no options came back; the session key
        // and request number are copied in every case.
        out.setData(data);
        out.setSessionKey(in.getSessionKey());
        out.setRequestNo(in.getRequestNo());

        return out;
    }
}

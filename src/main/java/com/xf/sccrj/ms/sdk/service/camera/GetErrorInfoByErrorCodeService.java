/*
 * Looks up the error info for one numeric error code through a buffered lookup that needs an
 * Android Context, and returns the matching ErrorInfoBean. The code is sent as its decimal string,
 * and only the first returned ErrorInfoBeans is searched for an entry keyed by that code.
 */
package com.xf.sccrj.ms.sdk.service.camera;

import android.content.Context;

import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.exception.ExceptionInfo;
import com.quaroren.buffer.cuterrorinfo.ExecBufferGetErrorInfoByErrorCode;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetErrorInfoByErrorCodeService implements
        IExecutor<ResponseSingle<ErrorInfoBean>> {

    private Context context;
    private int errorCode;

    public GetErrorInfoByErrorCodeService(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }

    @Override
    public ResponseSingle<ErrorInfoBean> execute() throws ExecuteException {
        ResponseSingle<ErrorInfoBean> ret = new ResponseSingle<ErrorInfoBean>();
        try {
            ResponseList<ErrorInfoBeans> responseS = new ExecBufferGetErrorInfoByErrorCode(
                    context, String.valueOf(errorCode)).execute();
            if (responseS == null || !responseS.isSuccess()) {
                // A null reply gives an exception whose message is null.
                ret.setException(new ExceptionInfo(responseS == null ? null : responseS.getMessage()));
            } else {
                List<ErrorInfoBeans> data = responseS.getData();
                if (data == null || data.isEmpty()) {
                    ret.setException(new ExceptionInfo(responseS.getMessage()));
                } else {
                    // Only the first list element's map is searched; any further elements are
                    // ignored.
                    Set<Map.Entry<Integer, ErrorInfoBean>> entrys = data.get(0)
                            .getErrs().entrySet();
                    for (Map.Entry<Integer, ErrorInfoBean> errorInfoBean : entrys) {
                        // The search stops at the first matching key; if none matches, the
                        // response carries neither data nor an exception.
                        if (errorInfoBean.getKey() == errorCode) {
                            ret.setData(errorInfoBean.getValue());
                            break;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // A SQLException from the buffered lookup becomes the response's exception instead of
            // propagating to the caller.
            ret.setException(new ExceptionInfo(e.getMessage()));
        }
        return ret;
    }
}

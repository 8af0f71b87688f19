/*
 * Looks up one error entry by its code. If MattingErrorHelper reports an existing, non-null local
 * buffer, the lookup goes through findErrorMessage. Otherwise ExecImattingErrorInfoUpdate fetches
 * the set, and the code is looked up in that set's errs. The caller always gets a response: it
 * holds the entry as data, or a blank ExceptionInfo when nothing was found or the fetch failed.
 */
package com.quaroren.net.cuterrorinfo;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.exception.ExceptionInfo;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

public class ExecGetImattingErrorInfo implements IExecutor<ResponseSingle<ErrorInfoBean>> {

    private String errorCode;

    public ExecGetImattingErrorInfo(String errorCode) {
        super();
        this.errorCode = errorCode;
    }

    @Override
    public ResponseSingle<ErrorInfoBean> execute() throws ExecuteException {
        ResponseSingle<ErrorInfoBean> result = new ResponseSingle<ErrorInfoBean>();
        ErrorInfoBean errorBean = null;
        // Both checks must hold before the buffer is used. A buffer that exists but reads as null
        // falls through to the fetch path.
        if (MattingErrorHelper.isBufferExist() && MattingErrorHelper.getBuffer() != null) {
            errorBean = MattingErrorHelper.findErrorMessage(errorCode);
        } else {
            //库不存在或为空，去服务器获取
            ResponseSingle<ErrorInfoBeans> re = new ExecImattingErrorInfoUpdate().execute();
            if (re == null || re.hasException()) {
                errorBean = null;
            } else {
                // The set returned by ExecImattingErrorInfoUpdate is used for this lookup only.
                // Caching that set is left to ExecImattingErrorInfoUpdate itself.
                errorBean = findErrrorBean(re.getData());
            }
        }
        if(errorBean == null){
            result.setException(new ExceptionInfo());
        }else{
            result.setData(errorBean);
        }
        return result;
    }

    /**
     * Returns null when the set or its errs is null. Otherwise the code string is parsed with
     * Integer.valueOf, so "12" looks up key 12, while a non-numeric or null code throws
     * NumberFormatException.
     */
    ErrorInfoBean findErrrorBean(ErrorInfoBeans errorinfos){
        if(errorinfos == null || errorinfos.getErrs() == null){
            return null;
        }
        return  errorinfos.getErrs().get(Integer.valueOf(errorCode));
    }

}

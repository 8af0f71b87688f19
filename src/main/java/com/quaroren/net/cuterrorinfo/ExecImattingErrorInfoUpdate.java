/*
 * Returns the error-entry set, refreshing the local buffer only when needed. With no buffer, the
 * latest set is fetched. With a buffer, the server version is fetched first: the buffer is reused
 * if that request fails or the remote version is not higher, and otherwise the latest set is
 * fetched. getNewErrorInfo writes a fetched set to the buffer only when it is non-null and came
 * back without an exception. A failed write is logged and does not change the returned response.
 */
package com.quaroren.net.cuterrorinfo;

import android.util.Log;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ExecImattingErrorInfoUpdate implements IExecutor<ResponseSingle<ErrorInfoBeans>> {

    public static final String TAG = "ImattingErrorInfoUpdateService";
    private ResponseSingle<ErrorInfoBeans> response;

    @Override
    public ResponseSingle<ErrorInfoBeans> execute() throws ExecuteException {
        // The response is rebuilt on each call, so a result from an earlier run is never returned.
        // Both fetch branches then replace it outright.
        response = new ResponseSingle<ErrorInfoBeans>();
        ErrorInfoBeans beans = MattingErrorHelper.getBuffer();
        if (beans == null) {//不存在buffer
            response = getNewErrorInfo();
        } else {
            String local = beans.getVersion();
            ResponseSingle<String> remoteVersion = new ExecGetErrorInfoVersionInneral().execute();
            if (remoteVersion.hasException()) {
                response.setData(beans);
            } else {
                String remote = remoteVersion.getData();
                // Both versions are parsed as decimal ints. For example, local "3" and remote "5"
                // gives 5 > 3, so the set is refetched, while remote "3" or null reuses the
                // buffer. A null or non-numeric local version, or a non-numeric remote one, throws
                // NumberFormatException.
                if (remote != null && Integer.parseInt(remote) > Integer.parseInt(local)) {
                    response = getNewErrorInfo();
                } else {
                    response.setData(beans);
                }
            }
        }
        return response;
    }

    private ResponseSingle<ErrorInfoBeans> getNewErrorInfo() throws ExecuteException {
        ResponseSingle<ErrorInfoBeans> newErrorInfo = new ExecGetErrorInfoListAtNewInneral().execute();
        // A failed fetch is returned unchanged, so the caller sees its exception, and the old
        // buffer is left as it was.
        if (!newErrorInfo.hasException()) {
            ErrorInfoBeans beans = newErrorInfo.getData();
            if (beans != null) {
                try {
                    MattingErrorHelper.writeBuffer(beans);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.w(TAG, "matting error writebuffer error");
                    e.printStackTrace();
                }
            }
        }
        return newErrorInfo;
    }

}

/*
 * A splash buffer task that reads the cut option list from a named, versioned file through
 * ExecAssetsCutOption and publishes it in the AppSplashResult singleton. The returned TaskResult
 * carries no data; the list itself reaches other code only through AppSplashResult.get().list. It
 * has level 5, reports waitDone true, is never cancelled, and its done and enforeCancled hooks are
 * empty.
 */
package com.xf.sccrj.ms.sdk.cache;

import android.content.Context;
import android.util.Log;

import com.xf.sccrj.ms.sdk.cache.manage.AbstractSplashBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.IBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResult;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultImpl;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultType;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.buffer.cut.ExecAssetsCutOption;
import com.quaroren.net.cut.response.CutOption;

import java.sql.SQLException;
import java.util.List;

public class BufferCutOptionListService extends AbstractSplashBufferTask<Void> {
    private static final String TAG = "BufferCutOptionList";

    private Context context;
    private String fileName;
    private long fileVersion;

    public BufferCutOptionListService(Context context, String fileName, long fileVersion) {
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;
    }

    @Override
    public String getTaskName() {
        // Returns the fully qualified class name rather than TAG. exec does not set this name on
        // its result.
        return BufferCutOptionListService.class.getName();
    }


    @Override
    public int getTaskLevel() {
        return 5;
    }


    @Override
    public TaskResult<Void> exec() throws ExecuteException {
        // One result object is filled by whichever branch below runs and is then returned.
        TaskResultImpl<Void> callBackData = new TaskResultImpl<Void>();
        try {
            ExecAssetsCutOption execAssetsCutOption = new ExecAssetsCutOption(context, fileName, fileVersion);
            ResponseList responseList = (ResponseList) execAssetsCutOption.executeNotIntoNetworkProcess();
            // Success requires a non-null response that reports success; its data list is stored
            // even when it is null or empty.
            if (responseList != null && responseList.isSuccess()) {
                List<CutOption> cutOptionList = responseList.getData();
                AppSplashResult.get().list = cutOptionList;
                callBackData.setTaskResult(TaskResultType.Success);
            } else if (responseList == null) {
                Log.w(TAG, "exec cutOption buffer failed error : no response");
                callBackData.setTaskResult(TaskResultType.Warn);
            } else {
                Log.w(TAG, "exec cutOption buffer failed error : " + responseList.getMessage());
                // The response state becomes the error code, so callers can tell a failed response
                // from an SQL failure.
                callBackData.setErrorCode(responseList.getState());
                callBackData.setTaskResult(TaskResultType.Warn);
            }
        } catch (SQLException e) {
            Log.w(TAG, "exec cutOption buffer failed error : " + e.getMessage());
            callBackData.setErrorCode(e.getErrorCode());
            callBackData.setTaskResult(TaskResultType.Warn);
        }
        return callBackData;
    }

    @Override
    public boolean cancled() {
        return false;
    }

    @Override
    public boolean waitDone() {
        return true;
    }


    @Override
    public void done(IBufferTask<TaskResult<Void>> callback) {

    }

    @Override
    public void enforeCancled() {

    }
}

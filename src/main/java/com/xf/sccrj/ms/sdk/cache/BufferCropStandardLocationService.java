/*
 * A splash buffer task that loads crop standard location data from a named, versioned file through
 * ExecAssetsCropStandardLocation, outside the network process. It carries no data (Void), has
 * level 5, reports waitDone true, never reports cancellation, and its done and enforeCancled hooks
 * do nothing. exec returns Success, or Warn with the SQL error code when an SQLException is
 * thrown.
 */
package com.xf.sccrj.ms.sdk.cache;

import android.content.Context;
import android.util.Log;

import com.xf.sccrj.ms.sdk.cache.manage.AbstractSplashBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.IBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResult;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultImpl;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultType;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.buffer.cut.ExecAssetsCropStandardLocation;

import java.sql.SQLException;

public class BufferCropStandardLocationService extends AbstractSplashBufferTask<Void> {
    private static final String TAG = "BufferCropStandardLocationService";

    private Context context;
    private String fileName;
    private long fileVersion;

    public BufferCropStandardLocationService(Context context, String fileName, long fileVersion) {
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;
    }

    @Override
    public boolean cancled() {
        return false;
    }

    @Override
    public void done(IBufferTask<TaskResult<Void>> callback) {

    }

    @Override
    public void enforeCancled() {

    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public int getTaskLevel() {
        return 5;
    }

    @Override
    public boolean waitDone() {
        return true;
    }

    @Override
    public TaskResult<Void> exec() throws ExecuteException {
        TaskResultImpl<Void> taskCallBack = new TaskResultImpl<Void>();
        // The task name is the TAG constant, which is also what getTaskName returns.
        taskCallBack.setTaskName(getTaskName());
        try {
            new ExecAssetsCropStandardLocation(context, fileName, fileVersion).executeNotIntoNetworkProcess();
            taskCallBack.setTaskResult(TaskResultType.Success);
        } catch (SQLException e) {
            Log.w(TAG, "exec certType cropStandardLocation buffer failed error : " + e.getMessage());
            taskCallBack.setErrorCode(e.getErrorCode());
            taskCallBack.setTaskResult(TaskResultType.Warn);
        }
        return taskCallBack;
    }
}

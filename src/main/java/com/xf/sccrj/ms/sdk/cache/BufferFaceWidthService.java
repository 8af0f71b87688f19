/*
 * A splash buffer task that looks up the effective face width entry for this device. exec passes
 * the brand, build incremental and model from JoyeEnvironment, together with a file name and
 * version, to ExecAssetsEffectiveFaceWidth and runs it outside the network process. The first
 * entry of a successful, non-empty response becomes the result data; every other outcome yields
 * Warn with whatever message and code are available. It has level 5, reports waitDone true, is
 * never cancelled, and its done and enforeCancled hooks are empty.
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
import com.quaroren.buffer.alinedata.ExecAssetsEffectiveFaceWidth;
import com.quaroren.net.alinedata.request.CameraParameter;
import com.quaroren.net.alinedata.response.AlineFaceWidthEffectiveInfo;
import com.quaroren.os.JoyeEnvironment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BufferFaceWidthService extends AbstractSplashBufferTask<AlineFaceWidthEffectiveInfo> {
    private static final String TAG = "BufferFaceWidthService";

    private Context context;
    private String fileName;
    private long fileVersion;
    private List<CameraParameter> cameraParamList = new ArrayList<>();

    public BufferFaceWidthService(Context context, String fileName, long fileVersion) {
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;
    }

    @Override
    public TaskResult<AlineFaceWidthEffectiveInfo> exec() throws ExecuteException {
        TaskResultImpl<AlineFaceWidthEffectiveInfo> callBackData = new TaskResultImpl<AlineFaceWidthEffectiveInfo>();
        // Names the result with TAG so the manager's output can be traced to this task.
        callBackData.setTaskName(getTaskName());

        List<AlineFaceWidthEffectiveInfo> faceWidthEffectiveInfoList = new ArrayList<>();
        // Declared outside the try so the catch block can still read any response already
        // assigned.
        ResponseList responseList = null;

        try {
            ExecAssetsEffectiveFaceWidth faceWidthEffective = new ExecAssetsEffectiveFaceWidth(context, JoyeEnvironment.Instance.getBrand(), JoyeEnvironment.Instance.getBuildIncremental(), JoyeEnvironment.Instance.getModel(), fileName, fileVersion);
            responseList = (ResponseList) faceWidthEffective.executeNotIntoNetworkProcess();
            // The empty list created above is replaced here; it becomes null when there is no
            // response.
            faceWidthEffectiveInfoList = responseList != null ? responseList.getData() : null;
            // All four checks must pass. Example: a successful response with three entries gives
            // Success with entry 0 as data, while a successful response with zero entries falls
            // through to the final else as Warn.
            if (responseList != null && responseList.isSuccess() && faceWidthEffectiveInfoList != null && faceWidthEffectiveInfoList.size() > 0) {
                callBackData.setTaskResult(TaskResultType.Success);
                callBackData.setData(faceWidthEffectiveInfoList.get(0));
                Log.w(TAG, "exec Face Width buffer Success");
            } else if (responseList == null) {
                callBackData.setTaskResult(TaskResultType.Warn);
                Log.w(TAG, "exec Face Width buffer failed error : no response");
            } else {
                callBackData.setTaskResult(TaskResultType.Warn);
                callBackData.setMessage(responseList.getMessage());
                callBackData.setErrorCode(responseList.getState());
                Log.w(TAG, "exec Face Width buffer failed error : " + responseList.getMessage());
            }
        } catch (SQLException e) {
            callBackData.setTaskResult(TaskResultType.Warn);
            // Prefers the response message when a response was assigned before the exception;
            // otherwise it uses the exception message.
            callBackData.setMessage(responseList != null ? responseList.getMessage() : e.getMessage());
            callBackData.setErrorCode(e.getErrorCode());
            Log.w(TAG, "exec Face Width buffer failed error : " + e.getMessage());
        }

        return callBackData;
    }

    @Override
    public boolean cancled() {
        return false;
    }

    @Override
    public void done(IBufferTask<TaskResult<AlineFaceWidthEffectiveInfo>> callback) {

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

}

/*
 * Decides once, at construction, where the crop mask for basicId comes from. The constructor
 * queries the local table. If that table has no row for basicId, or the query fails, it builds an
 * asset-backed executor from fileName and fileVersion. execute then returns that executor's
 * executeNotIntoNetworkProcess result; otherwise it delegates to ExecBufferCropMask. The choice is
 * never revisited, so a factory built before the table was filled keeps using the asset path.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.databuffer.IBufferExecutor;
import com.quaroren.net.cut.response.CutMaskInfo;

import java.sql.SQLException;

public class ExecBufferCropMaskFactory implements
        IExecutor<ResponseObject<CutMaskInfo>> {
    private static final String TAG = "ExecBufferCropMaskFactory";

    private IExecutor<ResponseObject<CutMaskInfo>> executor;
    /**
     * Non-null only when the buffer check in the constructor found nothing; execute branches on
     * this field.
     */
    private IBufferExecutor<ResponseObject<CutMaskInfo>> executorAssets;

    private ORMLiteCropMaskResourceDao daoCropMask;

    private String basicId;
    private Context context;
    private String fileName;
    private long fileVersion;

    public ExecBufferCropMaskFactory(Context context, String basicId,
            String fileName, long fileVersion) throws SQLException {
        this.basicId = basicId;
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;

        executor = new ExecBufferCropMask(context, basicId);

        daoCropMask = OpenHelperManager
                .getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
                        ORMLiteBufferCropMaskResource.class);

        assignedBuffer();
    }

    private void assignedBuffer() throws SQLException {
        if (!fectchBuffer()) {
            executorAssets = new ExecAssetsCropMask(context, fileName,
                    fileVersion);
        }
    }

    /**
     * Returns true only when queryMask finds a row. A null result and a SQLException both count as
     * an empty buffer.
     */
    private boolean fectchBuffer() {
        ORMLiteBufferCropMaskResource result;
        try {
            result = daoCropMask.queryMask(basicId);
            if (result == null) {
                Log.w(TAG, "Buffer中没有查到数据");
                return false;
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    @Override
    public ResponseObject<CutMaskInfo> execute() throws ExecuteException {
        // The asset executor's result is returned as is, without a follow-up read through the
        // buffer executor.
        if (executorAssets != null) {
            return executorAssets.executeNotIntoNetworkProcess();
        } else {
            return executor.execute();
        }
    }
}

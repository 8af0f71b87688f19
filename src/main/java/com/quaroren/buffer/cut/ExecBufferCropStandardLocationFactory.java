/*
 * Decides once, in the constructor, whether the cut standard for basicId needs the asset file. If
 * the local table has no row for basicId, or the query fails, it creates an asset-backed executor
 * from fileName and fileVersion. On execute, that asset executor runs first when it is present,
 * and its result is discarded. The answer always comes from ExecBufferCropStandardLocation. This
 * differs from the mask and option factories, which return the asset result directly.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.databuffer.IBufferExecutor;
import com.quaroren.net.cut.response.CutStandardInfo;

import java.sql.SQLException;

public class ExecBufferCropStandardLocationFactory implements
        IExecutor<ResponseObject<CutStandardInfo>> {

    private static final String TAG = "ExecBufferCropStandardLocationFactory";

    private IExecutor<ResponseObject<CutStandardInfo>> executor;
    /**
     * Set only when the buffer was empty at construction and never cleared, so every execute call
     * on this instance runs the asset step again.
     */
    private IBufferExecutor<ResponseObject<CutStandardInfo>> executorAssets;

    private String basicId;

    private ORMLiteCropStandardLocationDao locationDao;

    private Context context;
    private String fileName;
    private long fileVersion;

    public ExecBufferCropStandardLocationFactory(Context context,
            String basicId, String fileName, long fileVersion)
            throws SQLException {
        this.basicId = basicId;
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;

        executor = new ExecBufferCropStandardLocation(context, basicId);

        locationDao = OpenHelperManager
                .getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
                        ORMLiteBufferCropStandardLocation.class);

        assignedBuffer();
    }

    private void assignedBuffer() throws SQLException {
        if (!fectchBuffer()) {
            executorAssets = new ExecAssetsCropStandardLocation(context,
                    fileName, fileVersion);
        }
    }

    /**
     * True only when queryStandard returns a row; a null row or a SQLException counts as missing.
     */
    private boolean fectchBuffer() {
        ORMLiteBufferCropStandardLocation result;
        try {
            result = locationDao.queryStandard(basicId);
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
    public ResponseObject<CutStandardInfo> execute() throws ExecuteException {
        // The assets executor is called through executeNotIntoNetworkProcess instead of execute;
        // it only fills the buffer, which then answers for basicId.
        if (executorAssets != null) {
            executorAssets.executeNotIntoNetworkProcess();
        }
        // Reached whether or not the asset step ran, so the returned state and message always come
        // from the buffer executor.
        return executor.execute();
    }

}

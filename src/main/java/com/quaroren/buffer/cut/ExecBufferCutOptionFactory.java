/*
 * Picks, at construction, whether the cut option list comes from the asset file or from
 * ExecBufferCutOption. It reads the whole local option table once. If the table is empty, or the
 * query fails, it keeps an asset-backed executor built from fileName and fileVersion, and execute
 * returns that executor's executeNotIntoNetworkProcess result. Otherwise execute delegates to the
 * buffer executor.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.databuffer.IBufferExecutor;
import com.quaroren.net.cut.response.CutOption;

import java.sql.SQLException;
import java.util.List;

public class ExecBufferCutOptionFactory implements IExecutor<ResponseList<CutOption>> {
    private static final String TAG = "ExecBufferCutOptionFact";

    private IExecutor<ResponseList<CutOption>> executor;
    /**
     * Non-null only when the option table was empty or unreadable at construction.
     */
    private IBufferExecutor<ResponseList<CutOption>> executorAssets;

    private ORMLiteCutOptionDao dao;

    private Context context;
    private String fileName;
    private long fileVersion;

    public ExecBufferCutOptionFactory(Context context, String fileName, long fileVersion) throws SQLException {
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;
        executor = new ExecBufferCutOption(context);
        dao = OpenHelperManager.getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
                ORMLiteBufferCutOptionEntity.class);
        assignedBuffer();
    }

    private void assignedBuffer() throws SQLException {
        if (!fectchBuffer()) {
            executorAssets = new ExecAssetsCutOption(context,
                    fileName, fileVersion);
        }
    }

    /**
     * Applies the same emptiness rule as ExecBufferCutOption.fetchBuffer, but returns false
     * instead of throwing.
     */
    private boolean fectchBuffer() {
        try {
            List<ORMLiteBufferCutOptionEntity> result =  dao.queryBuilder().query();
            if(result == null || result.isEmpty()){
                Log.w(TAG, "Buffer中没有查到数据");
                return false;
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    @Override
    public ResponseList<CutOption> execute() throws ExecuteException {
        // When the asset executor is present, its list is returned directly and the buffer
        // executor is not called.
        if (executorAssets != null) {
            return executorAssets.executeNotIntoNetworkProcess();
        } else {
            return executor.execute();
        }
    }

}

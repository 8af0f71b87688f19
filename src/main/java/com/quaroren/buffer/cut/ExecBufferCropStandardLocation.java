/*
 * Serves the cut standard location for one basicId, from the server or from a local ORMLite table,
 * by filling in the hooks of BufferWithSQLLite. It is built like the mask buffer, but it uses the
 * CutStandard data version and the ORMLiteBufferCropStandardLocation table. The single-item server
 * fetch, the buffer read through read, and the full-list replacement through
 * fetchServerDataListForBuffer and fulldoseUpdate together give the base class its online, cached
 * and refresh paths.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.cut.ExecGetCutStandardByCertTypeBaseId;
import com.quaroren.net.cut.ExecGetCutStandardList;
import com.quaroren.net.cut.response.CutStandardInfo;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecBufferCropStandardLocation
        extends
        BufferWithSQLLite<CutStandardInfo, ORMLiteBufferCropStandardLocation, ResponseObject<CutStandardInfo>> {

    private static final String TAG = "ExecBufferCropStandardLocation";
    /**
     * Selects which standard the single-item server call and queryStandard return; the full-list
     * refresh does not use it.
     */
    private String basicId;
    private ORMLiteCropStandardLocationDao daoCropStandard;

    public ExecBufferCropStandardLocation(Context context, String basicId)
            throws SQLException {
        // The base class and daoCropStandard come from the same CutOrmLiteSqliteOpenHelper for
        // this context.
        super(OpenHelperManager.getHelper(context,
                CutOrmLiteSqliteOpenHelper.class));

        daoCropStandard = OpenHelperManager
                .getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
                        ORMLiteBufferCropStandardLocation.class);

        this.basicId = basicId;
    }

    private String versionTag;

    @Override
    protected String versionTag() {
        // Computed from the entity's @DatabaseTable tableName on the first call and cached in the
        // field after that.
        if (versionTag == null) {
            versionTag = ORMLiteBufferCropStandardLocation.class
                    .getAnnotation(DatabaseTable.class).tableName();
        }
        return versionTag;
    }

    @Override
    protected long version() {
        ExecGetVersion execGetVersion = new ExecGetVersion(
                BasicDataUpdateTypeEnum.CutStandard.getKey());

        try {
            @SuppressWarnings("unchecked")
            ResponseSingle<Integer> response = (ResponseSingle<Integer>) execGetVersion
                    .execute();
            // The server's Integer version is widened to long; an error response or an
            // ExecuteException yields -1.
            if (!response.hasException()) {
                return response.getData().intValue();
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected ResponseObject<CutStandardInfo> executeOnServer()
            throws ExecuteException {
        Log.w(TAG, "executeOnServer");
        ResponseSingle<CutStandardInfo> result = new ExecGetCutStandardByCertTypeBaseId(
                basicId).execute();
        ResponseObject<CutStandardInfo> resultobject = new ResponseObject<CutStandardInfo>();
        // On failure, state takes the exception's level and data stays unset; only a response
        // without an exception copies its data.
        if (result.hasException()) {
            resultobject.setState(result.getException().getLevel());
            resultobject.setMessage(result.getException().getMessage());
        } else {
            resultobject.setData(result.getData());
        }
        return resultobject;
    }

    @Override
    protected ResponseObject<CutStandardInfo> executeOnBuffer()
            throws SQLException {
        Log.w(TAG, "executeOnBuffer");
        ResponseObject<CutStandardInfo> result = new ResponseObject<CutStandardInfo>();

        try {
            // An IllegalArgumentException while querying or converting is logged and rethrown as a
            // bare SQLException, so it reaches the caller as a buffer error.
            result.setData(read(daoCropStandard.queryStandard(basicId)));
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "standard not found " + iae.getMessage());
            throw new SQLException();
        }

        return result;
    }

    @Override
    protected ResponseList<CutStandardInfo> fetchServerDataListForBuffer()
            throws ExecuteException {
        // The full server list is copied into a List for the ResponseList, independent of basicId.
        Collection<CutStandardInfo> temp = new ExecGetCutStandardList()
                .execute().getData();
        List<CutStandardInfo> dataBuffer = new ArrayList<CutStandardInfo>();
        for (CutStandardInfo buffer : temp) {
            dataBuffer.add(buffer);
        }
        ResponseList<CutStandardInfo> response = new ResponseList<CutStandardInfo>();
        response.setData(dataBuffer);
        return response;
    }

    @Override
    protected ORMLiteBufferCropStandardLocation write(CutStandardInfo in) {
        return NewBufferEntityHelper.write(in);
    }

    @Override
    protected CutStandardInfo read(ORMLiteBufferCropStandardLocation in) {
        return NewBufferEntityHelper.read(in);
    }

    @Override
    protected void fulldoseUpdate(
            List<ORMLiteBufferCropStandardLocation> resources)
            throws SQLException, RuntimeException, ExecuteException {
        // Every row is deleted first and then the new list is inserted, so the table ends up
        // holding exactly the resources passed in.
        daoCropStandard.deleteAll();
        daoCropStandard.create(resources);
    }
}

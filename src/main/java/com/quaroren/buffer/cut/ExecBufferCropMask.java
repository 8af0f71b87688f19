/*
 * Serves the crop mask for one basicId, from the server or from a local ORMLite table, by filling
 * in the hooks of BufferWithSQLLite. version fetches the server's CertPhotoMask data version, and
 * versionTag names the local table. executeOnServer fetches the single mask, and executeOnBuffer
 * reads it back from the table through read. fetchServerDataListForBuffer and fulldoseUpdate
 * together replace the whole table with the server's full mask list. write and read convert
 * between the network CutMaskInfo and the stored entity through NewBufferEntityHelper.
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
import com.quaroren.net.cut.ExecGetCutMaskByCertTypeBaseId;
import com.quaroren.net.cut.ExecGetCutMaskList;
import com.quaroren.net.cut.response.CutMaskInfo;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecBufferCropMask
        extends
        BufferWithSQLLite<CutMaskInfo, ORMLiteBufferCropMaskResource, ResponseObject<CutMaskInfo>> {

    private static final String TAG = "ExecBufferCropMask";
    /**
     * Selects which mask the single-item server call and the buffer query return; the full-list
     * refresh does not use it.
     */
    private String basicId;
    private ORMLiteCropMaskResourceDao daoCropMask;

    public ExecBufferCropMask(Context context, String basicId)
            throws SQLException {
        // The base class and daoCropMask both come from the CutOrmLiteSqliteOpenHelper that
        // OpenHelperManager hands out for this context, so both work on the same database.
        super(OpenHelperManager.getHelper(context,
                CutOrmLiteSqliteOpenHelper.class));

        daoCropMask = OpenHelperManager
                .getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
                        ORMLiteBufferCropMaskResource.class);

        this.basicId = basicId;
    }

    /**
     * Filled by versionTag on its first call and reused after that.
     */
    private String versionTag;

    @Override
    protected String versionTag() {
        if (versionTag == null) {
            // The tag is the tableName from the entity's @DatabaseTable annotation, so renaming
            // the table also changes this tag.
            versionTag = ORMLiteBufferCropMaskResource.class.getAnnotation(
                    DatabaseTable.class).tableName();
        }
        return versionTag;
    }

    @Override
    protected long version() {
        // The key of BasicDataUpdateTypeEnum.CertPhotoMask selects which data version the server
        // reports.
        ExecGetVersion execGetVersion = new ExecGetVersion(
                BasicDataUpdateTypeEnum.CertPhotoMask.getKey());

        try {
            @SuppressWarnings("unchecked")
            ResponseSingle<Integer> response = (ResponseSingle<Integer>) execGetVersion
                    .execute();
            // A server value of 7 comes back as 7L; an error response or an ExecuteException both
            // fall through to -1, so the two failures look the same to the caller.
            if (!response.hasException()) {
                return response.getData().intValue();
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected ResponseObject<CutMaskInfo> executeOnServer()
            throws ExecuteException {
        Log.w(TAG, "executeOnServer");
        ExecGetCutMaskByCertTypeBaseId exec = new ExecGetCutMaskByCertTypeBaseId(
                basicId);
        ResponseSingle<CutMaskInfo> response = exec.execute();
        ResponseObject<CutMaskInfo> result = new ResponseObject<CutMaskInfo>();
        // On error, the exception's code and message go into state and message; request number,
        // session key and data are copied in both cases.
        if (response.hasException()) {
            result.setState(response.getException().getCode());
            result.setMessage(response.getException().getMessage());
        }
        result.setRequestNo(response.getRequestNo());
        result.setSessionKey(response.getSessionKey());
        result.setData(response.getData());
        return result;
    }

    @Override
    protected ResponseObject<CutMaskInfo> executeOnBuffer() throws SQLException {
        Log.w(TAG, "executeOnBuffer");
        ResponseObject<CutMaskInfo> result = new ResponseObject<CutMaskInfo>();

        try {
            // An IllegalArgumentException from the query or the conversion is logged and turned
            // into a bare SQLException, so the caller sees it as a buffer failure instead of a
            // runtime exception.
            result.setData(read(daoCropMask.queryMask(basicId)));
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "mask not found " + iae.getMessage());
            throw new SQLException();
        }

        return result;
    }

    @Override
    protected ResponseList<CutMaskInfo> fetchServerDataListForBuffer()
            throws ExecuteException {
        ResponseList<CutMaskInfo> result = new ResponseList<CutMaskInfo>();
        List<CutMaskInfo> responselist = new ArrayList<CutMaskInfo>();
        Log.w(TAG, "fetchServerDataListForBuffer");

        // The whole server collection is copied into an ArrayList for the ResponseList, with no
        // filtering by basicId.
        Collection<CutMaskInfo> dataset = new ExecGetCutMaskList().execute()
                .getData();
        for (CutMaskInfo item : dataset) {
            responselist.add(item);
        }
        result.setData(responselist);
        return result;
    }

    @Override
    protected ORMLiteBufferCropMaskResource write(CutMaskInfo in) {
        return NewBufferEntityHelper.write(in);
    }

    @Override
    protected CutMaskInfo read(ORMLiteBufferCropMaskResource in) {
        return NewBufferEntityHelper.read(in);
    }

    @Override
    protected void fulldoseUpdate(List<ORMLiteBufferCropMaskResource> resources)
            throws SQLException, RuntimeException, ExecuteException {
        // Every existing row is deleted before the new rows are created, so masks that are no
        // longer in the server list do not remain.
        daoCropMask.deleteAll();
        daoCropMask.create(resources);
    }
}

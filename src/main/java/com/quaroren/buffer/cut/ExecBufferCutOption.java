/*
 * Keeps the full list of cut options in a local ORMLite table, by filling in the hooks of
 * BufferListWithSQLLite. fetchBuffer reads every stored row. executeOnServer and
 * fetchServerDataListForBuffer send the same server request. version reports the CutOption data
 * version, and fulldoseUpdate replaces the whole table. write and read copy id, code, domain and
 * enabled field by field between CutOption and ORMLiteBufferCutOptionEntity.
 */
package com.quaroren.buffer.cut;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferListWithSQLLite;
import com.quaroren.net.cut.ExecGetCutOptionList;
import com.quaroren.net.cut.response.CutOption;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;

import java.sql.SQLException;
import java.util.List;

public class ExecBufferCutOption extends
        BufferListWithSQLLite<CutOption, ORMLiteBufferCutOptionEntity> {

    private static final String TAG = "ExecBufferCutOption";

    private ORMLiteCutOptionDao dao;

    public ExecBufferCutOption(Context context) throws SQLException {
        // The base class and dao share the CutOrmLiteSqliteOpenHelper for this context.
        super(OpenHelperManager.getHelper(context,
                CutOrmLiteSqliteOpenHelper.class));

        dao = OpenHelperManager
                .getHelper(context, CutOrmLiteSqliteOpenHelper.class).getDao(
                        ORMLiteBufferCutOptionEntity.class);
    }

    @Override
    protected List<ORMLiteBufferCutOptionEntity> fetchBuffer()
            throws SQLException {
        // A query builder with no conditions returns every stored option.
        List<ORMLiteBufferCutOptionEntity> result = dao.queryBuilder()
                .query();
        // An empty or null result is reported as a SQLException instead of an empty list, and this
        // check also guarantees that get(0) below has an element.
        if (result == null || result.isEmpty()) {
            Log.i(TAG, "Buffer中没有查到数据");
            throw new SQLException();
        }
        Log.i(TAG, "Buffer中第一条数据："+ result.get(0).getCode());
        return result;
    }

    @Override
    protected ResponseList<CutOption> executeOnServer() throws ExecuteException {
    	return new ExecGetCutOptionList().execute();
    }

    @Override
    protected ResponseList<CutOption> fetchServerDataListForBuffer()
            throws ExecuteException {
    	// Uses the same request as executeOnServer, so a full refresh and an online read return
    	// identical lists.
    	return executeOnServer();
    }

    private String versionTag;

    @Override
    protected String versionTag() {
        // Filled from the entity's @DatabaseTable tableName on the first call and cached after
        // that.
        if (versionTag == null) {
            versionTag = ORMLiteBufferCutOptionEntity.class.getAnnotation(
                    DatabaseTable.class).tableName();
        }
        return versionTag;
    }

    @Override
    protected long version() {
        ExecGetVersion execGetVersion = new ExecGetVersion(
                BasicDataUpdateTypeEnum.CutOption.getKey());

        try {
            @SuppressWarnings("unchecked")
            ResponseSingle<Integer> response = (ResponseSingle<Integer>) execGetVersion
                    .execute();
            if (!response.hasException()) {
                // The Integer is unboxed and widened to the long return type; an error response or
                // an ExecuteException returns -1.
                return response.getData();
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected ORMLiteBufferCutOptionEntity write(CutOption in) {
        // A null input maps to null in both write and read.
        if (in == null) {
            return null;
        }
        ORMLiteBufferCutOptionEntity entity = new ORMLiteBufferCutOptionEntity();

        entity.setCode(in.getCode());
        entity.setDomain(in.getDomain());
        entity.setEnabled(in.isEnabled());
        entity.setId(in.getId());

        return entity;
    }

    @Override
    protected CutOption read(ORMLiteBufferCutOptionEntity in) {
        if (in == null) {
            return null;
        }
        CutOption entity = new CutOption();

        entity.setId(in.getId());
        entity.setEnabled(in.isEnabled());
        entity.setDomain(in.getDomain());
        entity.setCode(in.getCode());

        return entity;
    }

    @Override
    protected void fulldoseUpdate(List<ORMLiteBufferCutOptionEntity> resources)
            throws SQLException, RuntimeException, ExecuteException {

        // A delete builder with no where clause removes every row before create inserts the new
        // list.
        dao.deleteBuilder().delete();
        dao.create(resources);
    }
}

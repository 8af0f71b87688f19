/*
 * DAO for photo position rows. The base ORMLite implementation supplies every query and write, and
 * both create overloads only delegate to it, so each insert fills the entity's generated id. The
 * template DAOs receive an instance through their setter and call it to store, update and delete
 * positions before their own rows.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;

public class ORMLiteBufferPhotoPositionInfoDao extends BaseDaoImpl<ORMLiteBufferPhotoPositionInfoEntity, Integer>{
    public ORMLiteBufferPhotoPositionInfoDao(Class<ORMLiteBufferPhotoPositionInfoEntity> dataClass) throws SQLException {
        super(dataClass);
    }

    public ORMLiteBufferPhotoPositionInfoDao(ConnectionSource connectionSource, Class<ORMLiteBufferPhotoPositionInfoEntity> clazz) throws SQLException {
        super(connectionSource, clazz);
    }

    public ORMLiteBufferPhotoPositionInfoDao(ConnectionSource connectionSource, DatabaseTableConfig<ORMLiteBufferPhotoPositionInfoEntity> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Returns the number of rows inserted; links on each entity must be set before this call,
     * since only their ids are written.
     */
    @Override
    public int create(Collection<ORMLiteBufferPhotoPositionInfoEntity> entities) throws SQLException {
        return super.create(entities);
    }

    @Override
    public int create(ORMLiteBufferPhotoPositionInfoEntity data) throws SQLException {
        return super.create(data);
    }
}

/*
 * Gives ORMLite access to the buf_error_info rows mapped by ORMLiteBufferErrorInfoBeanEntity. Its
 * constructors match the forms ORMLite calls when it builds the DAO named in the entity's table
 * annotation. The create and delete overrides only pass through to BaseDaoImpl, so the row counts
 * they return are ORMLite's own.
 */
package com.quaroren.buffer.cuterrorinfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;

/**
 * 提供ORMLiteBufferErrorInfoBeanEntity的增加、删除等操作
 *
 */
public class ORMLiteErrorInfoBeanDao extends BaseDaoImpl<ORMLiteBufferErrorInfoBeanEntity, Integer>{

    public ORMLiteErrorInfoBeanDao(Class<ORMLiteBufferErrorInfoBeanEntity> dataClass) throws SQLException {
		super(dataClass);
	}

	public ORMLiteErrorInfoBeanDao(ConnectionSource connectionSource, Class<ORMLiteBufferErrorInfoBeanEntity> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ORMLiteErrorInfoBeanDao(ConnectionSource connectionSource, DatabaseTableConfig<ORMLiteBufferErrorInfoBeanEntity> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	@Override
    public int create(ORMLiteBufferErrorInfoBeanEntity data) throws SQLException {
        return super.create(data);
    }

    /**
     * Inserts every entity in the collection, and returns the number of rows created.
     */
    @Override
    public int create(Collection<ORMLiteBufferErrorInfoBeanEntity> datas) throws SQLException {
        return super.create(datas);
    }

    @Override
    public int delete(ORMLiteBufferErrorInfoBeanEntity data) throws SQLException {
        return super.delete(data);
    }


}

/*
 * DAO for ORMLiteBufferCutOptionEntity rows with Integer keys that adds nothing to BaseDaoImpl;
 * each constructor forwards straight to the matching superclass constructor.
 */
package com.quaroren.buffer.cut;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class ORMLiteCutOptionDao extends BaseDaoImpl<ORMLiteBufferCutOptionEntity, Integer> {

	/**
	 * With only the data class, ORMLite expects a connection source to be set and the DAO
	 * initialized before any query.
	 */
	public ORMLiteCutOptionDao(
			Class<ORMLiteBufferCutOptionEntity> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public ORMLiteCutOptionDao(ConnectionSource connectionSource,
			Class<ORMLiteBufferCutOptionEntity> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public ORMLiteCutOptionDao(
			ConnectionSource connectionSource,
			DatabaseTableConfig<ORMLiteBufferCutOptionEntity> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
}

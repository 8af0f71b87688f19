/*
 * Stores one DataVersion row per table name, keyed by that name through ORMLite, and answers
 * whether a table is tracked, its version number and its last update time. The two getters need
 * the row to exist already, while newVersion inserts the row on first use and afterwards only
 * overwrites the version.
 */
package com.quaroren.databuffer.version;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.quaroren.util.Assert;

import java.sql.SQLException;
import java.util.Date;

public class DataVersionDao extends BaseDaoImpl<DataVersion, String> {

	public DataVersionDao(Class<DataVersion> dataClass) throws SQLException {
		super(dataClass);
	}

	public DataVersionDao(ConnectionSource connectionSource,
			Class<DataVersion> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DataVersionDao(ConnectionSource connectionSource,
			DatabaseTableConfig<DataVersion> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public boolean hasVersion(String tableName) throws SQLException {
		return this.idExists(tableName);
	}

	/**
	 * Needs a row for tableName; the Assert.isTrue check on hasVersion runs before the queried row
	 * is read.
	 */
	public long lastUpdateOf(String tableName) throws SQLException {
		Assert.isTrue(hasVersion(tableName),
				"table not under version manage " + tableName);
		return this.queryForId(tableName).getLastUpdateTime();
	}

	public long versionOf(String tableName) throws SQLException {
		Assert.isTrue(hasVersion(tableName),
				"table not under version manage " + tableName);
		return this.queryForId(tableName).getVersion();
	}

	/**
	 * The timestamp is set only when the row is first created; an update changes just the version,
	 * so lastUpdateOf keeps reporting the creation time.
	 */
	public void newVersion(String tableName, long version) throws SQLException {
		DataVersion dv = this.queryForId(tableName);
		if (dv == null) {
			dv = new DataVersion();
			dv.setLastUpdateTime(new Date().getTime());
			dv.setTableName(tableName);
			dv.setVersion(version);
			this.create(dv);
		} else {
			dv.setVersion(version);
			this.update(dv);
		}
	}
}

/*
 * Maps one row of data_version, handled by DataVersionDao. It records the version a buffered data
 * set was filled at and when it was last updated.
 */
package com.quaroren.databuffer.version;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 缓冲数据的版本: one row per buffered data set, keyed by its version tag.
 */
@DatabaseTable(tableName = "data_version", daoClass = DataVersionDao.class)
public class DataVersion {

	/**
	 * The tag is the primary key, so there is at most one row per tag.
	 */
	@DatabaseField(id = true)
	private String tableName;
	@DatabaseField
	private long version;
	@DatabaseField
	private long lastUpdateTime;

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}

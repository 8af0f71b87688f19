/*
 * DAO for buf_standardcrop_location rows, adding to the inherited BaseDaoImpl methods a lookup by
 * certificate name that throws when nothing matches and a bulk delete.
 */
package com.quaroren.buffer.cut;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class ORMLiteCropStandardLocationDao extends BaseDaoImpl<ORMLiteBufferCropStandardLocation,Integer> {

	public ORMLiteCropStandardLocationDao(
			Class<ORMLiteBufferCropStandardLocation> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public ORMLiteCropStandardLocationDao(ConnectionSource connectionSource,
			Class<ORMLiteBufferCropStandardLocation> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public ORMLiteCropStandardLocationDao(
			ConnectionSource connectionSource,
			DatabaseTableConfig<ORMLiteBufferCropStandardLocation> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * 查询证件标准信息，返回第一条匹配证件名称的记录
	 * @throws SQLException 未找到时抛出
	 */
	public ORMLiteBufferCropStandardLocation queryStandard(String certName)throws SQLException,IllegalArgumentException {
		QueryBuilder<ORMLiteBufferCropStandardLocation, Integer> builder=queryBuilder();
		builder.where().eq("certName", certName);
		// No ordering is set, so when several rows share certName the database decides which one
		// comes first.
		ORMLiteBufferCropStandardLocation standard=builder.queryForFirst();
		// A missing standard is reported as SQLException, so callers never receive null from this
		// method.
		if(standard==null)
			throw new SQLException("standard not found : "+certName);
		return standard;
	}

	public int deleteAll() throws SQLException{
		DeleteBuilder<ORMLiteBufferCropStandardLocation, Integer> builder=deleteBuilder();
		// id is generated for every created row, so this filter removes all rows and returns how
		// many were deleted.
		builder.where().isNotNull("id");
		return builder.delete();
	}
}

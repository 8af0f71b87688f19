/*
 * DAO for buf_cropmask rows keyed by the string baseId, adding to the inherited BaseDaoImpl
 * methods a lookup that throws when the key is absent and a bulk delete.
 */
package com.quaroren.buffer.cut;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class ORMLiteCropMaskResourceDao extends BaseDaoImpl<ORMLiteBufferCropMaskResource,String> {

	public ORMLiteCropMaskResourceDao(
			Class<ORMLiteBufferCropMaskResource> dataClass) throws SQLException {
		super(dataClass);
	}

	public ORMLiteCropMaskResourceDao(ConnectionSource connectionSource,
			Class<ORMLiteBufferCropMaskResource> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ORMLiteCropMaskResourceDao(
			ConnectionSource connectionSource,
			DatabaseTableConfig<ORMLiteBufferCropMaskResource> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * 根据遮罩编号查询mask
	 * @throws SQLException 遮罩不存在时抛出
	 */
	public ORMLiteBufferCropMaskResource queryMask( String baseId) throws SQLException {
		// Checks existence first so a missing mask surfaces as SQLException rather than a null
		// return; a present key costs two queries.
		if(idExists(baseId)){
			return this.queryForId(baseId);
		}
		else
			throw new SQLException("mask not found "+baseId);
	}

	public int deleteAll() throws SQLException{
		DeleteBuilder<ORMLiteBufferCropMaskResource, String> builder=deleteBuilder();
		// Because baseId is the primary key, the not-null filter matches every stored row; the
		// return value is the number deleted.
		builder.where().isNotNull("baseId");
		return builder.delete();
	}
}

/*
 * Maps one row of buf_error_infos, accessed through ORMLiteErrorInfoBeansDao: an error code tagged
 * with a version string and linked to one ORMLiteBufferErrorInfoBeanEntity row.
 */
package com.quaroren.buffer.cuterrorinfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 异常图信息的缓冲: one error code of an error-info version, with its texts in value.
 */
@DatabaseTable(tableName = "buf_error_infos", daoClass = ORMLiteErrorInfoBeansDao.class)
public class ORMLiteBufferErrorInfoBeansEntity {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String version;
	/**
	 * The column is named errorcode, so raw queries must use that spelling.
	 */
	@DatabaseField(columnName = "errorcode")
	private int errorCode;
	/**
	 * Only the linked row's id is stored here. foreignAutoRefresh loads the whole entity whenever
	 * this row is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private ORMLiteBufferErrorInfoBeanEntity value;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public ORMLiteBufferErrorInfoBeanEntity getValue() {
		return value;
	}

	public void setValue(ORMLiteBufferErrorInfoBeanEntity value) {
		this.value = value;
	}
}

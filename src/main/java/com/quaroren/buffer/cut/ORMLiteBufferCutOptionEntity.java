/*
 * Maps one row of buf_cutoption, read and written through ORMLiteCutOptionDao. A row holds a code,
 * a domain and an enabled flag.
 */
package com.quaroren.buffer.cut;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 裁剪选项的缓冲
 */
@DatabaseTable(tableName = "buf_cutoption", daoClass = ORMLiteCutOptionDao.class)
public class ORMLiteBufferCutOptionEntity {

	/**
	 * id = true makes this the primary key, and the caller supplies it rather than the database
	 * generating it, so two options saved with one id clash on that key.
	 */
	@DatabaseField(id = true)
	private long id;
	@DatabaseField
	private String code;
	@DatabaseField
	private String domain;
	@DatabaseField
	private boolean enabled;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

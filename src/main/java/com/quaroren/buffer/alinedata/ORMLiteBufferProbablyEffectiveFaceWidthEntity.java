/*
 * Maps buf_probably_facewidth: the parent table's columns plus createTime. OrmLite also reads the
 * inherited annotated fields, so both tables share one column layout.
 */
package com.quaroren.buffer.alinedata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 可能有效人脸宽度的缓冲: face widths of similar devices, stamped with when they were fetched.
 */
@DatabaseTable(tableName = "buf_probably_facewidth")
public class ORMLiteBufferProbablyEffectiveFaceWidthEntity extends ORMLiteBufferEffectiveFaceWidthEntity {

	@DatabaseField
	private long createTime;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		String fields = super.toString();
		// Drops the parent's final brace, then appends createTime and closes again.
		return fields.substring(0, fields.length() - 1) + ", createTime=" + createTime + "}";
	}
}

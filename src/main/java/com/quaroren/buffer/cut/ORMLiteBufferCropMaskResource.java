/*
 * ORMLite entity for one row of the buf_cropmask table, holding a picture URL and two points as
 * integer coordinates; it also implements ICutMaskInfo, and its accessors only store and return
 * fields.
 */
package com.quaroren.buffer.cut;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.access.sdk.data.basicdata.template.ICutMaskInfo;

@DatabaseTable(tableName="buf_cropmask",daoClass=ORMLiteCropMaskResourceDao.class)
public class ORMLiteBufferCropMaskResource implements ICutMaskInfo {

	/**
	 * Primary key set by the caller rather than generated; ORMLiteCropMaskResourceDao looks up and
	 * deletes rows by this column under the name baseId, so renaming the field breaks those
	 * queries.
	 */
	@DatabaseField(id=true,width=30)
	private String baseId;
	@DatabaseField(width=300)
	private String pictureUrl;
	@DatabaseField
	private int top_x;
	@DatabaseField
	private int top_y;
	@DatabaseField
	private int bottom_x;
	@DatabaseField
	private int bottom_y;
	
	@Override
	public String getBaseId() {
		return this.baseId;
	}
	@Override
	public void setBaseId(final String baseId) {
		this.baseId=baseId;
	}
	
	@Override
	public String getPictureUrl() {
		return pictureUrl;
	}
	@Override
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	@Override
	public void setTop_x(final int top_x) {
		this.top_x=top_x;
	}
	@Override
	public int getTop_x() {
		return top_x;
	}
	@Override
	public int getTop_y() {
		return top_y;
	}
	@Override
	public void setTop_y(final int top_y) {
		this.top_y=top_y;
	}
	@Override
	public int getBottom_x() {
		return this.bottom_x;
	}
	@Override
	public void setBottom_x(final int bottom_x) {
		this.bottom_x=bottom_x;
	}
	@Override
	public int getBottom_y() {
		return this.bottom_y;
	}
	@Override
	public void setBottom_y(final int bottom_y) {
		this.bottom_y=bottom_y;
	}
}

/*
 * Maps one row of buf_effective_facewidth: a device's brand, build incremental and model, together
 * with its average face width and the picture and preview sizes. OrmLite reads and writes the row
 * through the annotated fields.
 */
package com.quaroren.buffer.alinedata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 有效人脸宽度的缓冲: the calibrated face width of one device make and build.
 */
@DatabaseTable(tableName = "buf_effective_facewidth")
public class ORMLiteBufferEffectiveFaceWidthEntity {

	/**
	 * The database generates this on insert, so a new row leaves it 0 until saved; it has no
	 * accessor and appears only in toString.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String brand;
	@DatabaseField
	private String buildIncremental;
	@DatabaseField
	private String model;
	/**
	 * Stored next to the sizes it goes with; nothing here checks that any width or height is
	 * positive.
	 */
	@DatabaseField
	private int averageFaceWidth;
	@DatabaseField
	private int pictureWidth;
	@DatabaseField
	private int pictureHeight;
	@DatabaseField
	private int previewWidth;
	@DatabaseField
	private int previewHeight;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBuildIncremental() {
		return buildIncremental;
	}

	public void setBuildIncremental(String buildIncremental) {
		this.buildIncremental = buildIncremental;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getAverageFaceWidth() {
		return averageFaceWidth;
	}

	public void setAverageFaceWidth(int averageFaceWidth) {
		this.averageFaceWidth = averageFaceWidth;
	}

	public int getPictureWidth() {
		return pictureWidth;
	}

	public void setPictureWidth(int pictureWidth) {
		this.pictureWidth = pictureWidth;
	}

	public int getPictureHeight() {
		return pictureHeight;
	}

	public void setPictureHeight(int pictureHeight) {
		this.pictureHeight = pictureHeight;
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	@Override
	public String toString() {
		// The closing brace must stay the last character, because the subclass toString cuts it
		// off and appends its own field before closing again.
		return getClass().getSimpleName() + "{id=" + id + ", brand=" + brand + ", buildIncremental=" + buildIncremental + ", model=" + model + ", averageFaceWidth=" + averageFaceWidth + ", pictureWidth=" + pictureWidth + ", pictureHeight=" + pictureHeight + ", previewWidth=" + previewWidth + ", previewHeight=" + previewHeight + "}";
	}
}

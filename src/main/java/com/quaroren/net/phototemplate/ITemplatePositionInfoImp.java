/*
 * Holds the JSON shape of one template position: x, y, width, height, a ptran value and a type,
 * all ints. Gson fills the public fields from their SerializedName keys. TemplatePositionCloneUtil
 * reads them through the getters to build the public TemplatePositionInfo.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ITemplatePositionInfo;

/**
 * Each field is a primitive int, so any key missing from the reply reads as 0.
 */
class ITemplatePositionInfoImp implements ITemplatePositionInfo {

	/**
	 * X坐标
	 */
	@SerializedName("photoX")
	public int photoX;

	/**
	 * Y坐标
	 */
	@SerializedName("photoY")
	public int photoY;

	/**
	 * 照片宽度
	 */
	@SerializedName("photoWidth")
	public int photoWidth;

	/**
	 * 照片高度
	 */
	@SerializedName("photoHight")
	public int photoHight;

	/**
	 * 照片角度
	 */
	@SerializedName("ptran")
	public int ptran;

	/**
	 * 类型
	 */
	@SerializedName("type")
	public int type;

	/**
	 * X坐标
	 *
	 */
	public int getPhotoX() {
		return photoX;
	}

	/**
	 * X坐标
	 *
	 */
	public void setPhotoX(int photoX) {
		this.photoX = photoX;
	}

	/**
	 * Y坐标
	 *
	 */
	public int getPhotoY() {
		return photoY;
	}

	/**
	 * Y坐标
	 *
	 */
	public void setPhotoY(int photoY) {
		this.photoY = photoY;
	}

	/**
	 * 照片宽度
	 *
	 */
	public int getPhotoWidth() {
		return photoWidth;
	}

	/**
	 * 照片宽度
	 *
	 */
	public void setPhotoWidth(int photoWidth) {
		this.photoWidth = photoWidth;
	}

	/**
	 * 照片高度
	 *
	 */
	public int getPhotoHight() {
		// The JSON key is spelled "photoHight", so renaming it in the annotation would stop the
		// height from being parsed.
		return photoHight;
	}

	/**
	 * 照片高度
	 *
	 */
	public void setPhotoHight(int photoHight) {
		this.photoHight = photoHight;
	}

	/**
	 * 照片角度
	 *
	 */
	public int getPtran() {
		// ptran is copied through unchanged; no conversion of its value happens in this package.
		return ptran;
	}

	/**
	 * 照片角度
	 *
	 */
	public void setPtran(int ptran) {
		this.ptran = ptran;
	}

	/**
	 * 类型
	 *
	 */
	public int getType() {
		return type;
	}

	/**
	 * 类型
	 *
	 */
	public void setType(int type) {
		this.type = type;
	}

}

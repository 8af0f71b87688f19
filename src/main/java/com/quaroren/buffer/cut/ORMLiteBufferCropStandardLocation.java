/*
 * ORMLite entity for one row of buf_standardcrop_location, describing the output size, head, eye,
 * jaw and ear limits, cut type and dpi for one kind of certificate photo, looked up by certificate
 * name. It implements ICutStandardInfo, and its accessors store and return fields without
 * validation, so nothing here keeps each Min at or below its Max or keeps the sizes positive.
 */
package com.quaroren.buffer.cut;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.access.sdk.data.basicdata.template.ICutStandardInfo;

/**
 * Rows go through ORMLiteCropStandardLocationDao, which finds a standard by equality on certName
 * and clears the table with a not-null test on id.
 */
@DatabaseTable(tableName="buf_standardcrop_location",daoClass=ORMLiteCropStandardLocationDao.class)
public class ORMLiteBufferCropStandardLocation implements ICutStandardInfo {

	/**
	 * 图片标准尺寸
	 * 编号
	 */
	@DatabaseField(generatedId=true)
	private long id;
	/**
	 * 证件名称
	 */
	@DatabaseField(width=30)
	private String certName;
	/**
	 * 裁剪图片宽度
	 */
	@DatabaseField
	private int width;
	/**
	 * 裁剪图片高度
	 */
	@DatabaseField
	private int height;
	/**
	 * 裁剪图片头部宽度最小值
	 */
	@DatabaseField
	private int headMinWidth;
	/**
	 * 裁剪图片头部宽度最大值
	 */
	@DatabaseField
	private int headMaxWidth;
	/**
	 * 裁剪图片头顶部距图片的顶部最小值
	 */
	@DatabaseField
	private int headMarginTopMin;
	/**
	 * 裁剪图片头顶部距图片的顶部最大值
	 */
	@DatabaseField
	private int headMarginTopMax;
	/**
	 * 裁剪图片眼间距最小值
	 */
	@DatabaseField
	private int eyeDistanceMin;
	/**
	 * 裁剪图片眼间距最大值
	 */
	@DatabaseField
	private int eyeDistanceMax;
	/**
	 * 裁剪图片眼距顶部的最小值
	 */
	@DatabaseField
	private int eyeMarginTopMin;
	/**
	 * 裁剪图片眼距顶部的最大值
	 */
	@DatabaseField
	private int eyeMarginTopMax;
	/**
	 * 裁剪图片下颚和头部顶部最小值
	 */
	@DatabaseField
	private int jawMarginTopMin;
	/**
	 * 裁剪图片下颚和头部顶部最大值
	 */
	@DatabaseField
	private int jawMarginTopMax;
	/**
	 * 耳朵距离裁剪图片左右两边的距离
	 */
	@DatabaseField
	private int earMarginLeftRight;
	/**
	 * 裁剪类型
	 */
	@DatabaseField
	private int cutType;
	/**
	 * 输出图片的分辨率（dpi）
	 */
	@DatabaseField
	private int dpi;

	/**
	 * Stays 0 on objects built by NewBufferEntityHelper.write until the entity is created in the
	 * table, when ORMLite fills in the generated key.
	 */
	@Override
	public long getId() {
		return id;
	}
	
	/**
	 * Changing the id of a loaded row makes later update or delete calls address whichever row has
	 * the new key.
	 */
	@Override
	public void setId(final long id) {
		this.id=id;
	}
	
	@Override
	public String getCertName() {
		return certName;
	}
	
	/**
	 * certName has no unique constraint, so several rows can share a name and queryStandard then
	 * returns just one of them.
	 */
	@Override
	public void setCertName(final String certName) {
		this.certName = certName;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public void setWidth(final int width) {
		this.width = width;
	}
	
	@Override
	public int getHeight() {
		return height;
	}
	
	@Override
	public void setHeight(final int height) {
		this.height = height;
	}
	
	/**
	 * NewBufferEntityHelper copies these paired Min and Max values and every other field verbatim
	 * in both directions, so a field added here also needs a line in both its read and its write
	 * method.
	 */
	@Override
	public int getHeadMinWidth() {
		return headMinWidth;
	}
	
	@Override
	public void setHeadMinWidth(final int headMinWidth) {
		this.headMinWidth = headMinWidth;
	}
	
	@Override
	public int getHeadMaxWidth() {
		return headMaxWidth;
	}
	
	@Override
	public void setHeadMaxWidth(final int headMaxWidth) {
		this.headMaxWidth = headMaxWidth;
	}
	
	@Override
	public int getHeadMarginTopMin() {
		return headMarginTopMin;
	}
	
	@Override
	public void setHeadMarginTopMin(final int headMarginTopMin) {
		this.headMarginTopMin = headMarginTopMin;
	}
	
	@Override
	public int getHeadMarginTopMax() {
		return headMarginTopMax;
	}
	
	@Override
	public void setHeadMarginTopMax(final int headMarginTopMax) {
		this.headMarginTopMax = headMarginTopMax;
	}
	
	@Override
	public int getEyeDistanceMin() {
		return eyeDistanceMin;
	}
	
	@Override
	public void setEyeDistanceMin(final int eyeDistanceMin) {
		this.eyeDistanceMin = eyeDistanceMin;
	}
	
	@Override
	public int getEyeDistanceMax() {
		return eyeDistanceMax;
	}
	
	@Override
	public void setEyeDistanceMax(final int eyeDistanceMax) {
		this.eyeDistanceMax = eyeDistanceMax;
	}
	
	@Override
	public int getEyeMarginTopMin() {
		return eyeMarginTopMin;
	}
	
	@Override
	public void setEyeMarginTopMin(final int eyeMarginTopMin) {
		this.eyeMarginTopMin = eyeMarginTopMin;
	}
	
	@Override
	public int getEyeMarginTopMax() {
		return eyeMarginTopMax;
	}
	
	@Override
	public void setEyeMarginTopMax(final int eyeMarginTopMax) {
		this.eyeMarginTopMax = eyeMarginTopMax;
	}
	
	@Override
	public int getJawMarginTopMin() {
		return jawMarginTopMin;
	}
	
	@Override
	public void setJawMarginTopMin(final int jawMarginTopMin) {
		this.jawMarginTopMin = jawMarginTopMin;
	}
	
	@Override
	public int getJawMarginTopMax() {
		return jawMarginTopMax;
	}
	
	@Override
	public void setJawMarginTopMax(final int jawMarginTopMax) {
		this.jawMarginTopMax = jawMarginTopMax;
	}
	
	@Override
	public int getEarMarginLeftRight() {
		return earMarginLeftRight;
	}
	
	@Override
	public void setEarMarginLeftRight(final int earMarginLeftRight) {
		this.earMarginLeftRight = earMarginLeftRight;
	}
	
	@Override
	public int getCutType() {
		return cutType;
	}
	
	@Override
	public void setCutType(final int cutType) {
		this.cutType = cutType;
	}
	
	/**
	 * dpi is only stored as a number; nothing here uses it to convert between pixels and physical
	 * size.
	 */
	@Override
	public int getDpi() {
		return dpi;
	}
	
	@Override
	public void setDpi(final int dpi) {
		this.dpi = dpi;
	}

}

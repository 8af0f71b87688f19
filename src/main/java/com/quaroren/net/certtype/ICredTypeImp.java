/*
 * Holds one credential type as read from JSON, with public annotated fields and accessors that
 * plainly read or write them. Because the class implements ICredType with ICredParamTypeImp,
 * getParamTypes yields the Gson-built parameter objects without casting.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICredType;

import java.util.Collection;

/**
 * ICredType 签发主题的实现类
 */
class ICredTypeImp implements ICredType<ICredParamTypeImp>{

	/**
	 * 证照类型ID
	 */
	@SerializedName("id")
	public long id;

	/**
	 * 证照名称
	 */
	@SerializedName("title")
	public String title;

	/**
	 * 证照code,用于关联用户证照
	 */
	@SerializedName("code")
	public String code;

	/**
	 * 参数列表,不建议此处使用，而使用{@link ICredType#getParamTypes()}
	 * 只是为了Gson转换
	 */
	@SerializedName("paramTypes")
	public Collection<ICredParamTypeImp> paramTypes;

	/**
	 * 证照对应的请求
	 */
	@SerializedName("baseId")
	public String baseId;

	/**
	 * 已签发次数
	 */
	@SerializedName("tidCount")
	public int tidCount;

	/**
	 * 证照背景色
	 */
	@SerializedName("bgColor")
	public int bgColor;

	/**
	 * 图片宽度（px）
	 */
	@SerializedName("widthPx")
	public int widthPx;

	/**
	 * 图片高度（px）
	 */
	@SerializedName("heightPx")
	public int heightPx;

	/**
	 * 图片宽度（mm）
	 */
	@SerializedName("widthMm")
	public int widthMm;

	/**
	 * 图片高度（mm）
	 */
	@SerializedName("heightMm")
	public int heightMm;

	/**
	 * 所属于平台
	 */
	@SerializedName("ownerPlatformId")
	public long ownerPlatformId;

	/**
	 * Gson uses this constructor. Missing keys leave numeric fields at 0, so an id of 0 can mean
	 * the key was absent.
	 */
	public ICredTypeImp() {
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getBaseId() {
		return baseId;
	}

	@Override
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	@Override
	public int getTidCount() {
		return tidCount;
	}

	@Override
	public void setTidCount(int tidCount) {
		this.tidCount = tidCount;
	}

	@Override
	public int getBgColor() {
		return bgColor;
	}

	@Override
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * The pixel and millimetre sizes are separate fields, and nothing here derives one from the
	 * other.
	 */
	@Override
	public int getWidthPx() {
		return widthPx;
	}

	@Override
	public void setWidthPx(int widthPx) {
		this.widthPx = widthPx;
	}

	@Override
	public int getHeightPx() {
		return heightPx;
	}

	@Override
	public void setHeightPx(int heightPx) {
		this.heightPx = heightPx;
	}

	@Override
	public int getWidthMm() {
		return widthMm;
	}

	@Override
	public void setWidthMm(int widthMm) {
		this.widthMm = widthMm;
	}

	@Override
	public int getHeightMm() {
		return heightMm;
	}

	@Override
	public void setHeightMm(int heightMm) {
		this.heightMm = heightMm;
	}

	@Override
	public long getOwnerPlatformId() {
		return ownerPlatformId;
	}

	@Override
	public void setOwnerPlatformId(long ownerPlatformId) {
		this.ownerPlatformId = ownerPlatformId;
	}

	/**
	 * Returns the same reference as the public field, so both routes see and change one
	 * collection.
	 */
	@Override
	public Collection<ICredParamTypeImp> getParamTypes() {
		return paramTypes;
	}

	@Override
	public void setParamTypes(Collection<ICredParamTypeImp> paramTypes) {
		this.paramTypes = paramTypes;
	}
}

/*
 * Gson target for a general credential type. The fields under each @SerializedName key carry
 * baseId, code, name, icon, bgColor, the millimetre size, sort and hot values, flags, and a nested
 * list of ICredTypeParamTypeImp whose elements hold ICredTypeParamOptionImp options. One decode
 * therefore fills the whole tree. Each getter returns the field as stored, including the list
 * instance itself, and each setter replaces the field without any check. ISpecialCredTypeImp
 * extends this class, so any field added here is also decoded for special types.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.rebuildcredtype.IGeneralCredType;
import java.util.List;

/**
 * 通用证件类型 as the server sends it.
 */
class IGeneralCredTypeImp implements IGeneralCredType<ICredTypeParamTypeImp> {

	@SerializedName("baseId")
	private String baseId;
	@SerializedName("bgColor")
	private int bgColor;
	@SerializedName("icon")
	private String icon;
	@SerializedName("code")
	private String code;
	@SerializedName("name")
	private String name;
	/**
	 * The JSON key is "paramTypes" while the accessors are getICredTypeParamTypeImps and
	 * setICredTypeParamTypeImps. Renaming the Java field is harmless; changing this key changes
	 * what is decoded.
	 */
	@SerializedName("paramTypes")
	private List<ICredTypeParamTypeImp> paramTypes;
	@SerializedName("tidCount")
	private int tidCount;
	@SerializedName("sort")
	private int sort;
	@SerializedName("hot")
	private int hot;
	@SerializedName("heightMm")
	private int heightMm;
	@SerializedName("widthMm")
	private int widthMm;
	/**
	 * Booleans absent from the JSON decode as false and ints as 0, so enable stays false unless
	 * the server sends true.
	 */
	@SerializedName("hasReceipt")
	private boolean hasReceipt;
	@SerializedName("enable")
	private boolean enable;

	@Override
	public String getBaseId() {
		return baseId;
	}

	@Override
	public int getBgColor() {
		return bgColor;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getTidCount() {
		return tidCount;
	}

	@Override
	public int getSort() {
		return sort;
	}

	@Override
	public int getHot() {
		return hot;
	}

	@Override
	public int getHeightMm() {
		return heightMm;
	}

	@Override
	public int getWidthMm() {
		return widthMm;
	}

	@Override
	public boolean isHasReceipt() {
		return hasReceipt;
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public List<ICredTypeParamTypeImp> getICredTypeParamTypeImps() {
		return paramTypes;
	}

	@Override
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	@Override
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setTidCount(int tidCount) {
		this.tidCount = tidCount;
	}

	@Override
	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public void setHot(int hot) {
		this.hot = hot;
	}

	@Override
	public void setHeightMm(int heightMm) {
		this.heightMm = heightMm;
	}

	@Override
	public void setWidthMm(int widthMm) {
		this.widthMm = widthMm;
	}

	@Override
	public void setHasReceipt(boolean hasReceipt) {
		this.hasReceipt = hasReceipt;
	}

	@Override
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
	public void setICredTypeParamTypeImps(List<ICredTypeParamTypeImp> paramTypes) {
		this.paramTypes = paramTypes;
	}
}

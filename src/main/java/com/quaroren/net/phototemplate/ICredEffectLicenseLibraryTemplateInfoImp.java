/*
 * Holds the JSON shape of one license library template: a name, credential type id and base id, a
 * certificate photo url, one position record and a sort value. Gson fills the private fields by
 * reflection, using their SerializedName keys. The accessors implement
 * ICredEffectLicenseLibraryTemplateInfo. Unlike the other records here, it is public, and its
 * positions use the public TemplatePositionInfo type directly.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICredEffectLicenseLibraryTemplateInfo;
import com.quaroren.net.phototemplate.response.TemplatePositionInfo;

/**
 * Because the type argument is TemplatePositionInfo, positions parse straight into the public
 * type, and no ITemplatePositionInfoImp step is needed.
 */
public class ICredEffectLicenseLibraryTemplateInfoImp
		implements
		ICredEffectLicenseLibraryTemplateInfo<TemplatePositionInfo> {

	/**
	 * 凭证名称
	 */
	@SerializedName("name")
	private String name;
	
	/**
	 * 凭证类型编号
	 */
	@SerializedName("credTypeId")
	private long credTypeId;

	/**
	 * 凭证基础类型
	 */
	@SerializedName("credTypeBaseId")
	private String credTypeBaseId;

	/**
	 * 证件图片地址
	 */
	@SerializedName("certPhotoUrl")
	private String certPhotoUrl;

	/**
	 * 模板位置信息
	 */
	@SerializedName("photoPositions")
	private TemplatePositionInfo photoPositions;
	
	/**
	 * 排序字段
	 */
	@SerializedName("sort")
	private int sort;

	/**
	 * 凭证名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 凭证名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 凭证类型编号
	 */
	public long getCredTypeId() {
		// credTypeId is a primitive long, so a reply without the key leaves it at 0.
		return credTypeId;
	}

	/**
	 * 凭证类型编号
	 */
	public void setCredTypeId(long credTypeId) {
		this.credTypeId = credTypeId;
	}
	
	/**
	 * 凭证基础类型
	 */
	public String getCredTypeBaseId() {
		return credTypeBaseId;
	}

	/**
	 * 凭证基础类型
	 */
	public void setCredTypeBaseId(String credTypeBaseId) {
		this.credTypeBaseId = credTypeBaseId;
	}

	/**
	 * 证件图片地址
	 */
	public String getCertPhotoUrl() {
		return certPhotoUrl;
	}

	/**
	 * 证件图片地址
	 */
	public void setCertPhotoUrl(String certPhotoUrl) {
		this.certPhotoUrl = certPhotoUrl;
	}

	/**
	 * 模板位置信息
	 */
	public TemplatePositionInfo getPhotoPositions() {
		// This is one position object, not a list. A reply without the key leaves it null.
		return photoPositions;
	}

	/**
	 * 模板位置信息
	 */
	public void setPhotoPositions(TemplatePositionInfo photoPositions) {
		this.photoPositions = photoPositions;
	}

	/**
	 * 排序字段
	 */
	public int getSort() {
		// sort is a primitive int and defaults to 0 when absent. No ordering by it is applied
		// here.
		return sort;
	}

	/**
	 * 排序字段
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

}

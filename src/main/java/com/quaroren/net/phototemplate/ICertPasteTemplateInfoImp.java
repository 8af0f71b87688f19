/*
 * Holds the JSON shape of one paste template: a template photo url, a list of position records,
 * and the credential type id and base id. Gson fills the public fields from their SerializedName
 * keys. The accessors implement ICredPasteTemplateInfo, so CertPasteTemplateCloneUtil can read the
 * record.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICredPasteTemplateInfo;

import java.util.List;

/**
 * Package-private. Its type argument ties each entry of the position list to
 * ITemplatePositionInfoImp.
 */
class ICertPasteTemplateInfoImp
		implements
		ICredPasteTemplateInfo<ITemplatePositionInfoImp> {

	/**
	 * 模板图片
	 */
	@SerializedName("tibPhotoUrl")
	public String tibPhotoUrl;

	/**
	 * 模板位置信息
	 */
	@SerializedName("photoPositions")
	public List<ITemplatePositionInfoImp> photoPositions;

	/**
	 * 凭证类型编号
	 */
	@SerializedName("credTypeId")
	public long credTypeId;

	/**
	 * 凭证基础类型
	 */
	@SerializedName("credTypeBaseId")
	public String credTypeBaseId;

	/**
	 * 模板图片
	 *
	 */
	public String getTibPhotoUrl() {
		return tibPhotoUrl;
	}

	/**
	 * 模板图片
	 *
	 */
	public void setTibPhotoUrl(String tibPhotoUrl) {
		this.tibPhotoUrl = tibPhotoUrl;
	}

	/**
	 * 模板位置信息
	 *
	 */
	public List<ITemplatePositionInfoImp> getPhotoPositions() {
		// Returns the list Gson built, or null when the key is absent.
		// TemplatePositionCloneUtil.cloneTemplatePositionInfoList returns an empty list in that
		// case.
		return photoPositions;
	}

	/**
	 * 模板位置信息
	 *
	 */
	public void setPhotoPositions(
			List<ITemplatePositionInfoImp> photoPositions) {
		this.photoPositions = photoPositions;
	}

	/**
	 * 凭证类型编号
	 *
	 */
	public void setCredTypeId(long credTypeId) {
		this.credTypeId = credTypeId;
	}

	/**
	 * 凭证基础类型
	 *
	 */
	public void setCredTypeBaseId(String credTypeBaseId) {
		this.credTypeBaseId = credTypeBaseId;
	}

	/**
	 * 凭证类型编号
	 *
	 */
	public long getCredTypeId() {
		// credTypeId is a primitive long, so a reply without the key leaves it at 0 rather than
		// null.
		return credTypeId;
	}

	/**
	 * 凭证基础类型
	 *
	 */
	public String getCredTypeBaseId() {
		return credTypeBaseId;
	}

}

/*
 * Holds the JSON shape of one effect template: a certificate photo url, one position record, and
 * the credential type id and base id. Gson fills the public fields from their SerializedName keys.
 * The accessors implement ICredEffectTemplateInfo, so CertEffectTemplateCloneUtil can read the
 * record when a combine reply is converted.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICredEffectTemplateInfo;

/**
 * Package-private, so only code in this package creates or reads it. The type argument ties its
 * position data to ITemplatePositionInfoImp.
 */
class ICertEffectTemplateInfoImp
		implements
		ICredEffectTemplateInfo<ITemplatePositionInfoImp> {

	/**
	 * 证件图片地址
	 */
	@SerializedName("certPhotoUrl")
	public String certPhotoUrl;

	/**
	 * 模板位置信息
	 */
	@SerializedName("photoPositions")
	public ITemplatePositionInfoImp photoPositions;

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
	 * 证件图片地址
	 *
	 */
	public String getCertPhotoUrl() {
		return certPhotoUrl;
	}

	/**
	 * 证件图片地址
	 *
	 */
	public void setCertPhotoUrl(String certPhotoUrl) {
		this.certPhotoUrl = certPhotoUrl;
	}

	/**
	 * 模板位置信息
	 *
	 */
	public ITemplatePositionInfoImp getPhotoPositions() {
		// Here photoPositions is a single object, while the paste template holds a list. A reply
		// without the key leaves it null.
		return photoPositions;
	}

	/**
	 * 模板位置信息
	 *
	 */
	public void setPhotoPositions(ITemplatePositionInfoImp photoPositions) {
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

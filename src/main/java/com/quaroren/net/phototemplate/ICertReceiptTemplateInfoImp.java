/*
 * Holds the JSON shape of one receipt template: a receipt photo url, one position record, and the
 * credential type id and base id. Gson fills the public fields from their SerializedName keys. The
 * accessors implement ICredReceiptTemplateInfo, so CertReceiptTemplateCloneUtil can read the
 * record, both for the single receipt call and inside a combine reply.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICredReceiptTemplateInfo;

/**
 * Package-private. Its type argument ties the single position record to ITemplatePositionInfoImp.
 */
class ICertReceiptTemplateInfoImp
		implements
		ICredReceiptTemplateInfo<ITemplatePositionInfoImp> {

	/**
	 * 图片地址
	 */
	@SerializedName("receiptPhotoUrl")
	public String receiptPhotoUrl;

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
	 * 图片地址
	 *
	 */
	public String getReceiptPhotoUrl() {
		return receiptPhotoUrl;
	}

	/**
	 * 图片地址
	 *
	 */
	public void setReceiptPhotoUrl(String receiptPhotoUrl) {
		this.receiptPhotoUrl = receiptPhotoUrl;
	}

	/**
	 * 模板位置信息
	 *
	 */
	public ITemplatePositionInfoImp getPhotoPositions() {
		// This is one position object, not a list. A reply without the key leaves it null.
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
		// credTypeId is a primitive long, so a reply without the key leaves it at 0.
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

/*
 * Holds the JSON shape of the combine reply, with one nested record for each template kind: paste,
 * effect and receipt. Gson fills each public field from its SerializedName key, using the matching
 * internal record type. ExecGetCombineTemplateInfo reads the three parts through the getters and
 * passes each to its clone utility.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICombineTemplateInfo;

/**
 * The three type arguments fix the concrete record type for the paste, effect and receipt parts,
 * in that order.
 */
class ICombineTemplateInfoImp
		implements
		ICombineTemplateInfo<ICertPasteTemplateInfoImp, ICertEffectTemplateInfoImp, ICertReceiptTemplateInfoImp> {

	/**
	 * 拍照凭证信息
	 */
	@SerializedName("tidPhotoTemplateInfo")
	public ICertPasteTemplateInfoImp tidPhotoTemplateInfo;

	/**
	 * 证件照模板信息
	 */
	@SerializedName("certPhotoTemplateInfo")
	public ICertEffectTemplateInfoImp certPhotoTemplateInfo;

	/**
	 * 凭证小票模板信息
	 */
	@SerializedName("receiptPhotoTemplateInfo")
	public ICertReceiptTemplateInfoImp receiptPhotoTemplateInfo;

	/**
	 * 拍照凭证信息
	 *
	 */
	public ICertPasteTemplateInfoImp getTidPhotoTemplateInfo() {
		// The paste part sits under the key "tidPhotoTemplateInfo". Any part missing from the
		// reply stays null.
		return tidPhotoTemplateInfo;
	}

	/**
	 * 拍照凭证信息
	 *
	 */
	public void setTidPhotoTemplateInfo(
			ICertPasteTemplateInfoImp tidPhotoTemplateInfo) {
		this.tidPhotoTemplateInfo = tidPhotoTemplateInfo;
	}

	/**
	 * 证件照模板信息
	 *
	 */
	public ICertEffectTemplateInfoImp getCertPhotoTemplateInfo() {
		return certPhotoTemplateInfo;
	}

	/**
	 * 证件照模板信息
	 *
	 */
	public void setCertPhotoTemplateInfo(
			ICertEffectTemplateInfoImp certPhotoTemplateInfo) {
		this.certPhotoTemplateInfo = certPhotoTemplateInfo;
	}

	/**
	 * 凭证小票模板信息
	 *
	 */
	public ICertReceiptTemplateInfoImp getReceiptPhotoTemplateInfo() {
		return receiptPhotoTemplateInfo;
	}

	/**
	 * 凭证小票模板信息
	 *
	 */
	public void setReceiptPhotoTemplateInfo(
			ICertReceiptTemplateInfoImp receiptPhotoTemplateInfo) {
		this.receiptPhotoTemplateInfo = receiptPhotoTemplateInfo;
	}

}

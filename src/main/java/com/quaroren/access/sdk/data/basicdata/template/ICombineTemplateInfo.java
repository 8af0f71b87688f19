/*
 * Declares a holder that groups the three templates for one composite photo: a paste template
 * under the tidPhoto accessors, an effect template under certPhoto and a receipt template under
 * receiptPhoto.
 */
package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 组合照：组合单头寸、回执、成片模板信息bean。
 */
public interface ICombineTemplateInfo<T extends ICredPasteTemplateInfo, M extends ICredEffectTemplateInfo, N extends ICredReceiptTemplateInfo> {

	public T getTidPhotoTemplateInfo();
	
	public void setTidPhotoTemplateInfo(T tidPhotoTemplateInfo);
	
	public M getCertPhotoTemplateInfo();
	
	public void setCertPhotoTemplateInfo(M certPhotoTemplateInfo);
	
	public N getReceiptPhotoTemplateInfo();
	
	public void setReceiptPhotoTemplateInfo(N receiptPhotoTemplateInfo);
}

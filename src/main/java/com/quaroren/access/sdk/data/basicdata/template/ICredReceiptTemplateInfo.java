/*
 * Declares a receipt-template bean keyed by credential type id and base-data version id, holding a
 * receipt photo URL and one photo position of generic type T.
 */
package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 回执：回执模板信息bean。（服务端）
 */
public interface ICredReceiptTemplateInfo<T extends ITemplatePositionInfo> {

	public long getCredTypeId();
	
	public void setCredTypeId(long credTypeId);
	
	public String getCredTypeBaseId();
	
	public void setCredTypeBaseId(String credTypeBaseId);
	
	public String getReceiptPhotoUrl();
	
	public void setReceiptPhotoUrl(String receiptPhotoUrl);
	
	public T getPhotoPositions();
	
	public void setPhotoPositions(T photoPositions);
}

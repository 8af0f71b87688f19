/*
 * Declares an effect-template bean keyed by credential type id and base-data version id, holding a
 * sample photo URL and a single photo position of generic type T.
 */
package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 成片：成片模板信息bean。（服务端）
 */
public interface ICredEffectTemplateInfo<T extends ITemplatePositionInfo> {
	
	public long getCredTypeId();
	
	public void setCredTypeId(long credTypeId);
	
	public String getCredTypeBaseId();
	
	public void setCredTypeBaseId(String credTypeBaseId);
	
	public String getCertPhotoUrl();
	
	public void setCertPhotoUrl(String certPhotoUrl);
	
	public T getPhotoPositions();
	
	public void setPhotoPositions(T photoPositions);
}

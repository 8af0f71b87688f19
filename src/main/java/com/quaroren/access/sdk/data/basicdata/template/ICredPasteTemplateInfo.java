/*
 * Declares a paste-template bean keyed by credential type id and base-data version id, holding a
 * template photo URL and a list of photo positions.
 */
package com.quaroren.access.sdk.data.basicdata.template;

import java.util.List;

/**
 * 单头寸：单头寸信息bean。（服务端）
 */
public interface ICredPasteTemplateInfo<T extends ITemplatePositionInfo> {

	public long getCredTypeId();
	
	public void setCredTypeId(long credTypeId);
	
	public String getCredTypeBaseId();
	
	public void setCredTypeBaseId(String credTypeBaseId);
	
	public String getTibPhotoUrl();
	
	public void setTibPhotoUrl(String tibPhotoUrl);
	
	/**
	 * A list rather than a single position, unlike the effect and receipt templates, so one paste
	 * template can define several positions.
	 */
	public List<T> getPhotoPositions();
	
	public void setPhotoPositions(List<T> photoPositions);
}

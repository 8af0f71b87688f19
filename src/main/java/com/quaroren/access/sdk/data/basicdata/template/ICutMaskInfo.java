/*
 * Declares a portrait cut-mask bean: a base version id, a picture URL, and two points given as
 * integer x and y pairs named top and bottom.
 */
package com.quaroren.access.sdk.data.basicdata.template;

/**
 * 人像抠图：人像抠图信息bean。（服务端）
 */
public interface ICutMaskInfo {

	public String getBaseId();
	
	public void setBaseId(String baseId);
	
	public String getPictureUrl();
	
	public void setPictureUrl(String pictureUrl);
	
	public int getTop_x();
	
	public void setTop_x(int top_x);
	
	public int getTop_y();
	
	public void setTop_y(int top_y);
	
	public int getBottom_x();
	
	public void setBottom_x(int bottom_x);
	
	public int getBottom_y();
	
	public void setBottom_y(int bottom_y);
}

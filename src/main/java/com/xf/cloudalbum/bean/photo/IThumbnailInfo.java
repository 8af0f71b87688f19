/*
 * Declares get/set pairs for a thumbnail: its URL string, int width and height, a use count and a
 * long size.
 */
package com.xf.cloudalbum.bean.photo;

public interface IThumbnailInfo {

	//region 字段集
	public String getThumbUrl();

	public void setThumbUrl(String thumbUrl);

	public int getWidth();

	public void setWidth(int width);

	public int getHeight();

	public void setHeight(int height);

	public int getUseCount();

	public void setUseCount(int useCount);

	long getSize();

	void setSize(long size);
	//endregion
}

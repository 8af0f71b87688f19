/*
 * Declares get/set pairs for a photo record: a long id and a string key, the owning app domain and
 * user id, name, title and description, int width and height, a long size and a use count. It also
 * holds the name and long id of its album, matching the album fields of IAlbumInfo in type.
 */
package com.xf.cloudalbum.bean.photo;

public interface IPhotoInfo {

	//region 字段集
	public long getPhotoId();

	public void setPhotoId(long photoId);

	public String getPhotoKey();

	void setPhotoKey(String photoKey);

	public String getAppDomain();

	public void setAppDomain(String appDomain);

	public String getUserId();

	public void setUserId(String userId);

	public String getName();

	public void setName(String name);

	public String getTitle();

	public void setTitle(String title);

	public String getDesc();

	public void setDesc(String desc);

	public int getWidth();

	public void setWidth(int width);

	public int getHeight();

	public void setHeight(int height);

	long getSize();

	void setSize(long size);

	public int getUseCount();

	public void setUseCount(int useCount);

	public String getAlbumName();

	public void setAlbumName(String albumName);

	public long getAlbumId();

	public void setAlbumId(long albumId);
	//endregion
}

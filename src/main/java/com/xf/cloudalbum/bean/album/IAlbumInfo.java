/*
 * Declares get/set pairs for each album attribute: a numeric album id, the owning app domain and
 * user id, name, title and description, an int album type, a long size, photo and use counts, and
 * a cover photo held as an IPhotoInfo.
 */
package com.xf.cloudalbum.bean.album;

import com.xf.cloudalbum.bean.photo.IPhotoInfo;

public interface IAlbumInfo {

	//region 字段集
	long getAlbumId();

	void setAlbumId(long albumId);

	String getAppDomain();

	void setAppDomain(String appDomain);

	String getUserId();

	void setUserId(String userId);

	String getName();

	void setName(String name);

	String getTitle();

	void setTitle(String title);

	String getDesc();

	void setDesc(String desc);

	int getAlbumType();

	void setAlbumType(int albumType);

	long getSize();

	void setSize(long size);

	int getPhotoCount();

	void setPhotoCount(int photoCount);

	int getUseCount();

	void setUseCount(int useCount);

	IPhotoInfo getCoverPhoto();

	void setCoverPhoto(IPhotoInfo coverPhoto);
	//endregion
}

/*
 * Input pairing a user id with an album title for an existence check.
 */
package com.xf.cloudalbum.param.album;

public interface IExistAlbumByTitleParam {

	String getUserId();

	void setUserId(String value);

	String getAlbumTitle();

	void setAlbumTitle(String value);
}

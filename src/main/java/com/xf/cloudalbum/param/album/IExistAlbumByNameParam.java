/*
 * Input pairing a user id with an album name for an existence check.
 */
package com.xf.cloudalbum.param.album;

public interface IExistAlbumByNameParam {

	String getUserId();

	void setUserId(String value);

	String getAlbumName();

	void setAlbumName(String value);
}

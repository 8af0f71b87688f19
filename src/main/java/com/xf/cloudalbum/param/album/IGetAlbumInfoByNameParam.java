/*
 * Input pairing a user id with an album name for a lookup.
 */
package com.xf.cloudalbum.param.album;

public interface IGetAlbumInfoByNameParam {

	String getUserId();

	void setUserId(String value);

	String getAlbumName();

	void setAlbumName(String value);
}

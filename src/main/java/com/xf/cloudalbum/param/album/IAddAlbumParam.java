/*
 * Input for adding an album: the owning user id, title, name, int album type and description.
 */
package com.xf.cloudalbum.param.album;

public interface IAddAlbumParam {

	String getUserId();

	void setUserId(String value);

	String getAlbumTitle();

	void setAlbumTitle(String value);

	String getAlbumName();

	void setAlbumName(String value);

	int getAlbumType();

	void setAlbumType(int value);

	String getAlbumDesc();

	void setAlbumDesc(String value);
}

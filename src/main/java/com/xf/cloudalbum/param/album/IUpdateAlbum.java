/*
 * Input for updating an album's title and description by its id, plus a long photo id.
 */
package com.xf.cloudalbum.param.album;

public interface IUpdateAlbum {

	long getAlbumId();

	void setAlbumId(long value);

	String getAlbumTitle();

	void setAlbumTitle(String value);

	String getAlbumDesc();

	void setAlbumDesc(String value);

	long getPhotoId();

	void setPhotoId(long value);
}

/*
 * Input naming the album id and user id for a deletion.
 */
package com.xf.cloudalbum.param.album;

public interface IDeleteAlbumParam {

	long getAlbumId();

	void setAlbumId(long value);

	String getUserId();

	void setUserId(String value);
}

/*
 * Input for listing an album's photos: album id and user id, page index and length, a search
 * string, and a HashMap of string sort entries.
 */
package com.xf.cloudalbum.param.album;

import java.util.HashMap;

public interface IGetAlbumPhotosParam {

	long getAlbumId();

	void setAlbumId(long value);

	int getPageIndex();

	void setPageIndex(int value);

	int getPageLength();

	void setPageLength(int value);

	String getSearch();

	void setSearch(String value);

	HashMap<String, String> getSorts();

	void setSorts(HashMap<String, String> value);


	public String getUserId();

	public void setUserId(String value);
}

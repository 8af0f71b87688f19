/*
 * Input for listing apps: page index and length, a search string, and a HashMap of string sort
 * entries.
 */
package com.xf.cloudalbum.param.app;

import java.util.HashMap;

public interface IGetAllAppsParam {

	int getPageIndex();

	void setPageIndex(int value);

	int getPageLength();

	void setPageLength(int value);

	String getSearch();

	void setSearch(String value);

	HashMap<String, String> getSorts();

	void setSorts(HashMap<String, String> value);

}

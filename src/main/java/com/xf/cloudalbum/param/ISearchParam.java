/*
 * Holds a single search string for a query parameter object.
 */
package com.xf.cloudalbum.param;

public interface ISearchParam {
	String getSearch();

	void setSearch(String search);
}

/*
 * Accessor pair for the search text carried by a request.
 */
package com.quaroren.bean.param;

public interface ISearchParam {

	public String getSearch() ;

	public void setSearch(String search);
}

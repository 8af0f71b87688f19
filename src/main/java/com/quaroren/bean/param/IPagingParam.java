/*
 * Accessors for the page number and page size of a request.
 */
package com.quaroren.bean.param;

public interface IPagingParam {
	public int getPageIndex() ;

	public void setPageIndex(int pageIndex) ;
	public int getPageLength() ;

	public void setPageLength(int pageLength);
}

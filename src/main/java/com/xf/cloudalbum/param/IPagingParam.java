/*
 * Page index and page length settings for a paged query.
 */
package com.xf.cloudalbum.param;

public interface IPagingParam {

	int getPageIndex();

	void setPageIndex(int pageIndex);

	int getPageLength();

	void setPageLength(int pageLength);
}

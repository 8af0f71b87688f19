/*
 * Plain holder of page index and page size, serialized by Gson under the keys pageIndex and
 * pageLength.
 */
package com.quaroren.bean.param;

import com.google.gson.annotations.SerializedName;

public class PagingParam implements IPagingParam {
	/**
	 * These package-private fields stay 0 when the no-argument constructor is used.
	 */
	@SerializedName(value="pageIndex")
	int pageIndex;
	@SerializedName(value="pageLength")
	int pageLength;
	 

	/**
	 * Lets Gson and callers create an empty instance and fill it in later.
	 */
	public PagingParam() {
	}
	/**
	 * @param pageIndex
	 * @param pageLength
	 */
	public PagingParam(int pageIndex, int pageLength) {
		this.pageIndex = pageIndex;
		this.pageLength = pageLength;
	}
	/* (non-Javadoc)
	 * @see com.quaroren.bean.param.IPagingParam#getPageIndex()
	 */
	@Override
	public int getPageIndex() {
		return pageIndex;
	}
	/* (non-Javadoc)
	 * @see com.quaroren.bean.param.IPagingParam#setPageIndex(int)
	 */
	@Override
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/* (non-Javadoc)
	 * @see com.quaroren.bean.param.IPagingParam#getPageLength()
	 */
	@Override
	public int getPageLength() {
		return pageLength;
	}
	/* (non-Javadoc)
	 * @see com.quaroren.bean.param.IPagingParam#setPageLength(int)
	 */
	@Override
	public void setPageLength(int pageLength) {
		this.pageLength = pageLength;
	}
	
	
}

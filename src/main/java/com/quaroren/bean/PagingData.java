/*
 * Holds one page of a paged reply. The class only stores and returns its four fields, and nothing
 * checks page index, page length and total against each other.
 */
package com.quaroren.bean;

import java.util.Collection;
import java.util.List;

/**
 * One page of a paged reply: {datas:[...], pageIndex, pageLength, totalLength}.
 */
public class PagingData<T> {

	private List<T> datas;
	private int pageIndex;
	private int pageLength;
	private int totalLength;

	/**
	 * Returns the stored List itself, typed as a Collection, so callers lose index access; it is
	 * null until setDatas runs.
	 */
	public Collection<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageLength() {
		return pageLength;
	}

	public void setPageLength(int pageLength) {
		this.pageLength = pageLength;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}
}

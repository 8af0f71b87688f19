/*
 * Response envelope that adds one PagingData<T> page to the fields inherited from
 * QuarorenResponse. The request-taking constructor copies the request number and session key
 * through the superclass.
 */
package com.quaroren.communication;

import com.google.gson.annotations.Expose;
import com.quaroren.bean.PagingData;

/**
 * 分页查询基类
 * 
 * 
 * @param <T>
 *            返回的数据类型
 */
public class ResponsePaging<T> extends QuarorenResponse {

	private static final long serialVersionUID = 9074900171833592075L;
	/**
	 * 分页数据
	 */
	@Expose
	private PagingData<T> data;

	/**
	 * 获取分页结果集
	 */
	public PagingData<T> getData() {
		return data;
	}

	/**
	 * 设置分页对象
	 */
	public void setData(PagingData<T> data) {
		this.data = data;
	}

	public ResponsePaging() {

	}

	public ResponsePaging(QuarorenRequest<?> request) {
		super(request);
	}
}

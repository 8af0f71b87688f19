/*
 * Plain holder for a cached certificate parameter type. The constructor stores all three values,
 * the list by reference, and with no accessors they stay fixed afterwards.
 */
package com.quaroren.net.certtype.response;

import java.util.List;

/**
 * 缓存证件参数类型
 */
public class CacheCertParamType {

	private String key;
	private String title;
	private List<CacheCredParamOption> paramOptions;

	public CacheCertParamType(String key, String title, List<CacheCredParamOption> paramOptions) {
		this.key = key;
		this.title = title;
		this.paramOptions = paramOptions;
	}
}

/*
 * Title and value of one cached option, set only by the constructor.
 */
package com.quaroren.net.certtype.response;

/**
 * 缓存证件参数选项
 */
public class CacheCredParamOption {

	private String title;
	private String value;

	public CacheCredParamOption(String title, String value) {
		this.title = title;
		this.value = value;
	}
}

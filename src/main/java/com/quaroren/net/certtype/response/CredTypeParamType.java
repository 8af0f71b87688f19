/*
 * Serializable parameter that holds a key, a title, a useType and an option list, all set once by
 * the constructor.
 */
package com.quaroren.net.certtype.response;

import java.io.Serializable;
import java.util.List;

/**
 * 证件类型参数
 */
public class CredTypeParamType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	private int useType;
	/**
	 * Serialization succeeds only if the list implementation is Serializable; each
	 * CredTypeParamOption element already is.
	 */
	private List<CredTypeParamOption> paramOptions;

	public CredTypeParamType(String key, String title, int useType, List<CredTypeParamOption> paramOptions) {
		this.key = key;
		this.title = title;
		this.useType = useType;
		this.paramOptions = paramOptions;
	}
}

/*
 * Serializable option whose id, title and value are set only by the constructor. serialVersionUID
 * 1L keeps its stream form stable while the fields stay compatible.
 */
package com.quaroren.net.certtype.response;

import java.io.Serializable;

/**
 * 证件类型参数选项
 */
public class CredTypeParamOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String value;

	public CredTypeParamOption(long id, String title, String value) {
		this.id = id;
		this.title = title;
		this.value = value;
	}
}

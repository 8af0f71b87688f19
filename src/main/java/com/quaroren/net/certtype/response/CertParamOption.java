/*
 * Serializable option with an id, a title and a value. Only title and value have getters, but id
 * is still kept and serialized with the object.
 */
package com.quaroren.net.certtype.response;

import java.io.Serializable;

/**
 * 证件参数选项
 */
public class CertParamOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String value;

	public CertParamOption(long id, String title, String value) {
		this.id = id;
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}

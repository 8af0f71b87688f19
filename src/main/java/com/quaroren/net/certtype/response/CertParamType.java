/*
 * Serializable parameter type that can be filled whole through the four-argument constructor, or
 * piece by piece through the no-argument constructor and the setters.
 */
package com.quaroren.net.certtype.response;

import java.io.Serializable;
import java.util.List;

/**
 * 证件参数类型: a parameter of a certificate type and the options it takes.
 */
public class CertParamType implements Serializable {

	/**
	 * A fixed serialVersionUID lets previously serialized instances still deserialize after a
	 * recompile, as long as the field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	private int useType;
	/**
	 * paramOptions has no setter, so an instance made with the no-argument constructor keeps it
	 * null. Serializing requires the list class and every CertParamOption in it to be
	 * Serializable.
	 */
	private List<CertParamOption> paramOptions;

	public CertParamType() {
	}

	public CertParamType(String key, String title, int useType, List<CertParamOption> paramOptions) {
		this.key = key;
		this.title = title;
		this.useType = useType;
		this.paramOptions = paramOptions;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public List<CertParamOption> getParamOptions() {
		return paramOptions;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}
}

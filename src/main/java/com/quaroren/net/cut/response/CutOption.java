/*
 * Mutable cut option, filled either through setters after the no-argument constructor or by
 * copying another ICutOption.
 */
package com.quaroren.net.cut.response;

import com.quaroren.access.sdk.data.system.ICutOption;

/**
 * 裁剪选项
 */
public class CutOption implements ICutOption {

	private long id;
	private String domain;
	private String code;
	private boolean enabled;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public CutOption() {
	}

	/**
	 * Copies the four values once, at construction, so later changes to option are not seen. A
	 * null option throws NullPointerException at the first getter call.
	 */
	public CutOption(ICutOption option) {
		this.id = option.getId();
		this.domain = option.getDomain();
		this.code = option.getCode();
		this.enabled = option.isEnabled();
	}
}

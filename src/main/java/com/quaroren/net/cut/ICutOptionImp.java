/*
 * Read-only Gson target for a cut option. With no setters, its four values come only from decoding
 * the "id", "domain", "code" and "enabled" keys; an absent "enabled" decodes as false.
 */
package com.quaroren.net.cut;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.system.ICutOption;

/**
 * 裁剪选项 as the server sends it.
 */
class ICutOptionImp implements ICutOption {

	@SerializedName("id")
	private long id;
	@SerializedName("domain")
	private String domain;
	@SerializedName("code")
	private String code;
	@SerializedName("enabled")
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
}

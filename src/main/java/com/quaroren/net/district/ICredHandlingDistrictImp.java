/*
 * Decodes one district entry for the ICredHandlingDistrict interface: code, name, standardName,
 * level, parent code and enabled flag, each with a getter and a setter that assigns without
 * checks.
 */
package com.quaroren.net.district;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.credtype.ICredHandlingDistrict;

/**
 * 办证地区 as the server sends it.
 */
class ICredHandlingDistrictImp implements ICredHandlingDistrict {

	@SerializedName("code")
	private String code;
	@SerializedName("name")
	private String name;
	/**
	 * level is an int that decodes as 0 when absent; this class does not interpret it.
	 */
	@SerializedName("level")
	private int level;
	/**
	 * The parent is held only as its code, unlike IDistrictImp, which also decodes a nested parent
	 * object.
	 */
	@SerializedName("parentCode")
	private String parentCode;
	@SerializedName("standardName")
	private String standardName;
	/**
	 * Defaults to false when the key is missing.
	 */
	@SerializedName("enabled")
	private boolean enabled;

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public String getParentCode() {
		return parentCode;
	}

	@Override
	public String getStandardName() {
		return standardName;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	@Override
	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

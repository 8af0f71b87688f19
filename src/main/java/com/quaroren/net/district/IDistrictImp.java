/*
 * Read-only Gson target for an administrative district. It holds the name in several forms, a
 * level, useCount and sort values, and the parent both as a nested object and as a code. There are
 * no setters, so all values come from decoding.
 */
package com.quaroren.net.district;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.district.IDistrict;

/**
 * 行政区划 as the server sends it.
 */
class IDistrictImp implements IDistrict {

	@SerializedName("code")
	private String code;
	@SerializedName("standardName")
	private String standardName;
	@SerializedName("name")
	private String name;
	@SerializedName("spell")
	private String spell;
	@SerializedName("fullName")
	private String fullName;
	@SerializedName("nameAbbr")
	private String nameAbbr;
	@SerializedName("fullAbbr")
	private String fullAbbr;
	@SerializedName("level")
	private int level;
	/**
	 * The nested "parent" is decoded recursively as another IDistrictImp, so a chain of ancestors
	 * can arrive in one response. The field is null when the key is absent.
	 */
	@SerializedName("parent")
	private IDistrictImp parent;
	/**
	 * Decoded separately from parent; the class does not check that the two agree.
	 */
	@SerializedName("parentDistrictCode")
	private String parentDistrictCode;
	@SerializedName("useCount")
	private int useCount;
	@SerializedName("sort")
	private int sort;

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getStandardName() {
		return standardName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getSpell() {
		return spell;
	}

	@Override
	public String getFullName() {
		return fullName;
	}

	@Override
	public String getNameAbbr() {
		return nameAbbr;
	}

	@Override
	public String getFullAbbr() {
		return fullAbbr;
	}

	@Override
	public int getLevel() {
		return level;
	}

	/**
	 * Returning IDistrictImp is allowed because an override may return a subtype of the interface
	 * method's return type.
	 */
	@Override
	public IDistrictImp getParent() {
		return parent;
	}

	@Override
	public String getParentDistrictCode() {
		return parentDistrictCode;
	}

	@Override
	public int getUseCount() {
		return useCount;
	}

	@Override
	public int getSort() {
		return sort;
	}
}

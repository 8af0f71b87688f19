/*
 * Read-only view of an administrative division: its code, several name forms, level, sort key, use
 * count, and its parent as both an object and a code.
 */
package com.quaroren.access.sdk.data.basicdata.district;

/**
 * 行政区划
 */
public interface IDistrict {

	String getCode();

	String getStandardName();

	String getName();

	String getSpell();

	String getFullName();

	String getNameAbbr();

	String getFullAbbr();

	int getLevel();

	IDistrict getParent();

	String getParentDistrictCode();

	int getUseCount();

	int getSort();
}

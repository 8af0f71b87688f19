/*
 * Holds the relative REST paths used by the executors in this package, each of which prefixes one
 * with "as/". The open/ paths cover district and credential-handling lookups, and the sec/ paths
 * cover consignee operations.
 */
package com.quaroren.net.district;

class RestInterfaceUrl {
	/**
	 * These fields are static but not final. Each executor copies its path into its own static
	 * final endpoint when that class initialises, so a later reassignment here does not reach an
	 * executor that is already loaded.
	 */
	static String District_getChildDistricts = "open/district/getChildDistricts";
	static String District_getProvinces = "open/district/getProvinces";
	static String BaiduDistrict_getDistrictByBaiduCode = "open/baiduDistrict/getDistrictByBaiduCode";
	static String CredHandlingDistrict_getChildren = "open/credHandlingDistrict/getChildren";
	static String CredHandlingDistrict_getProvinceList = "open/credHandlingDistrict/getProvinceList";
	static String District_getDistrict = "open/district/getDistrict";
	static String DistrictCredType_getDistrictsByCredTypeBaseId = "open/districtCredType/getDistrictsByCredTypeBaseId";
	static String CredHandlingDistrict_getByCode = "open/credHandlingDistrict/getByCode";
	
	static String Consignee_addConsignee = "sec/consignee/addConsignee";
	static String Consignee_getConsigneeById = "sec/consignee/getConsigneeById";
	static String Consignee_delConsignee = "sec/consignee/delConsignee";
	static String Consignee_getConsigneeList = "sec/consignee/getConsigneeList";
	static String Consignee_getDefaultConsignee = "sec/consignee/getDefaultConsignee";
	static String Consignee_setDefaultConsignee = "sec/consignee/setDefaultConsignee";
	static String Consignee_updateConsignee = "sec/consignee/updateConsignee";
	
	
}

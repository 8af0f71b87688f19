/*
 * Collects, as constants, the relative REST paths that the credential-type client code sends
 * requests to. Interface fields are implicitly public static final, and the interface itself is
 * visible only within its package. The paths fall under two prefixes, open/credType and
 * open/districtCredType. All of them lack a leading slash except the last one, which begins with
 * one.
 */
package com.quaroren.net.certtype;

interface RestInterfaceUrl {

	String CredType_CacheCertTypeCategory = "open/credType/getCacheCertTypeCategory";
	String CredType_GetCacheCertTypeList = "open/credType/getCacheCertTypeList";
	String CredType_getCredTypeListByIds = "open/credType/getCredTypeListByIds";
	String CredType_getCredType = "open/credType/getCredType";
	String CredType_existsCredTypeById = "open/credType/existsCredTypeById";
	String CredType_getCredTypeList = "open/credType/getCredTypeList";
	String CredType_getCredTypeByTitle = "open/credType/getCredTypeByTitle";
	String CredType_existsCredTypeByTitle = "open/credType/existsCredTypeByTitle";
	/**
	 * Grouped with the CredType constants by its name, yet its path is under
	 * open/districtCredType.
	 */
	String CredType_getChildDistrictCredTypeByCredTypeAndDistrict = "open/districtCredType/getChildDistrictCredTypeByCredTypeAndDistrict";

	String DistrictCredType_existsDistrictCredType = "open/districtCredType/existsDistrictCredType";
	String DistrictCredType_getDistrictCertTypeOfNamespace = "open/districtCredType/getDistrictCertTypeOfNamespace";
	String DistrictCredType_getDistrictCredType = "open/districtCredType/getDistrictCredType";
	String DistrictCredType_getDistrictCredTypeList = "open/districtCredType/getDistrictCredTypeList";
	String DistrictCredType_getDistrictCertTypeByBaseIdAndDistrictCode = "open/districtCredType/getDistrictCertTypeByBaseIdAndDistrictCode";
	String DistrictCredType_getDistrictCredTypeListByDistrictName = "open/districtCredType/getDistrictCredTypeListByDistrictName";
	String DistrictCredType_getDistrictCredTypeById = "open/districtCredType/getDistrictCredTypeById";
	String DistrictCredType_getDistrictsByCredType = "open/districtCredType/getDistrictsByCredType";
	String DistrictCredType_getDistrictsByCredTypeBaseId = "open/districtCredType/getDistrictsByCredTypeBaseId";
	
	/**
	 *	获取首页是否显示回执地址
	 */
	String GetHomePageHasReceipt = "/open/credType/getNeedShowReceiptStyleCredType";
}

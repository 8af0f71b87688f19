/*
 * Maps each credential parameter constant to the field name string it stands for, and fieldNameOf
 * does the reverse lookup.
 */
package com.quaroren.net.certtype.request;

/**
 * 证件参数常量名称
 */
public enum CertParamConstantEnum {
	
	BGCOLOR("bgColor"),
	COUNTRY("country"),
	DISTRICTCODE("districtCode"),
	IDCODE("idCode"),
	IDTYPE("idType"),
	NATIVECODE("nativeCode"),
	SIZE("size"),
	EMAIL("email"),
	MOBILE("mobile");
	
	private String fieldName;

	private CertParamConstantEnum(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Scans values() in order using case-sensitive equals; when nothing matches, including for a
	 * null argument, it returns null.
	 */
	public static CertParamConstantEnum fieldNameOf(String fieldName) {
		for (CertParamConstantEnum value : CertParamConstantEnum.values()) {
			if (value.getFieldName().equals(fieldName)) {
				return value;
			}
		}
		return null;
	}
}

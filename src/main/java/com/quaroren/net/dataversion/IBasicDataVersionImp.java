/*
 * Pairs a basic data type name with its version number as decoded from JSON. An absent "version"
 * decodes as 0 and an absent "basicDataType" as null, and the package-private fields can also be
 * set directly.
 */
package com.quaroren.net.dataversion;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.dataversion.IBasicDataVersion;

/**
 * 基础数据版本 as the server sends it.
 */
class IBasicDataVersionImp implements IBasicDataVersion {

	@SerializedName("basicDataType")
	 String basicDataType;
	@SerializedName("version")
	 int version;

	@Override
	public String getBasicDataType() {
		return basicDataType;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public void setBasicDataType(String basicDataType) {
		this.basicDataType = basicDataType;
	}

	@Override
	public void setVersion(int version) {
		this.version = version;
	}
}

package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.rebuildcredtype.ISpecialCredType;

/**
 * 地区特有证件类型 as the server sends it: a general type with its district.
 */
class ISpecialCredTypeImp extends IGeneralCredTypeImp implements ISpecialCredType<ICredTypeParamTypeImp> {

	@SerializedName("districtCode")
	private String districtCode;

	@Override
	public String getDistrictCode() {
		return districtCode;
	}

	@Override
	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}
}

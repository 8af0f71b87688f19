/*
 * Parameter contract for child-district requests, carrying a district code and a numeric
 * credential type id.
 */
package com.quaroren.access.sdk.param.basicdata;

/**
 * @类功能说明: 获取前置区域集合业务参数接口
 */
public interface IChildDistrictCredTypeParam {

	/**
	 * @return 获取行政区划码
	 */
	public String getDistrictCode();

	public void setDistrictCode(String districtCode);

	/**
	 * @return 获取证件类型id
	 */
	public long getCredTypeId();

	public void setCredTypeId(long credTypeId);
}

/*
 * Parameter contract for a credential type request by district code, carrying both a numeric type
 * id and a string base id.
 */
package com.quaroren.access.sdk.param.basicdata;

/**
 * @类功能说明: 获取证件类型信息业务参数接口
 */
public interface IDistrictCredTypeParam  {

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
	
	
	public String getCredTypeBaseId();

	public void setCredTypeBaseId(String credTypeBaseId);
}

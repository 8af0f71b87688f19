/*
 * Request parameters for fetching a combine template: a credential type base id and a district
 * code, set either through the constructor or through the setters.
 */
package com.quaroren.access.sdk.param.basicdata;

/**
 * 获取拼版模板接受收服务参数.
 *
 */
public class GetCombineTemplateParam {
	
	/** 证件类型基础id */
	private String certTypeBaseId;
	/** 行政区划代码 该行政区下的特殊证件所使用的拼版模板 */
	private String districtCode;
	
	
	
	public GetCombineTemplateParam(String certTypeBaseId, String districtCode) {
		super();
		this.certTypeBaseId = certTypeBaseId;
		this.districtCode = districtCode;
	}
	
	/**
	 * The no-argument form leaves both fields null until the setters are called.
	 */
	public GetCombineTemplateParam() {
		super();
	}

	/**
	 * @return 获得证件类型基础id
	 */
	public String getCertTypeCode() {
		// The CertTypeCode getter and setter read and write the certTypeBaseId field.
		return certTypeBaseId;
	}

	public void setCertTypeCode(String certTypeBaseId) {
		this.certTypeBaseId = certTypeBaseId;
	}

	/**
	 * @return 获得行政区划代码
	 */
	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

}

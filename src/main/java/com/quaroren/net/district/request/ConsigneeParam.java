/*
 * Holds a consignee's name, address, district code, mobile and telephone numbers and best time as
 * one parameter object, with an id only when one is given.
 */
package com.quaroren.net.district.request;

/**
 * 新增或修改收件人的参数
 */
public class ConsigneeParam {

	private long id;
	private String name;
	private String address;
	private String districtCode;
	private String mobile;
	private String telephone;
	private String bestTime;

	/**
	 * The six-argument form leaves id at 0, the long default, while the seven-argument form below
	 * sets it explicitly.
	 */
	public ConsigneeParam(String name, String address, String districtCode, String mobile, String telephone, String bestTime) {
		this.name = name;
		this.address = address;
		this.districtCode = districtCode;
		this.mobile = mobile;
		this.telephone = telephone;
		this.bestTime = bestTime;
	}

	public ConsigneeParam(long id, String name, String address, String districtCode, String mobile, String telephone, String bestTime) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.districtCode = districtCode;
		this.mobile = mobile;
		this.telephone = telephone;
		this.bestTime = bestTime;
	}
}

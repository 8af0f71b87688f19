/*
 * Read-only consignee built once from an IConsigneeImp. The constructor copies each of the sixteen
 * values the source returns into its own fields, and the getters hand them back unchanged. There
 * are no setters, so each instance keeps the values the source had when it was built.
 */
package com.quaroren.net.district.response;

import com.quaroren.net.district.IConsigneeImp;

/**
 * 收件人
 */
public class Consignee {

	private long id;
	private String name;
	private String address;
	private String districtCode;
	private String mobile;
	private String telephone;
	private String bestTime;
	/**
	 * Read back through getDefValue rather than an is-prefixed getter, matching the source's
	 * accessor name.
	 */
	private boolean defValue;
	/**
	 * Province, city, area and street each arrive as a code and name pair.
	 */
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String areaCode;
	private String areaName;
	private String streetCode;
	private String streetName;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getBestTime() {
		return bestTime;
	}

	public boolean getDefValue() {
		return defValue;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getStreetCode() {
		return streetCode;
	}

	public String getStreetName() {
		return streetName;
	}

	/**
	 * The source is read once here, and a null consignee throws NullPointerException at the first
	 * getter call.
	 */
	public Consignee(IConsigneeImp consignee) {
		this.id = consignee.getId();
		this.name = consignee.getName();
		this.address = consignee.getAddress();
		this.districtCode = consignee.getDistrictCode();
		this.mobile = consignee.getMobile();
		this.telephone = consignee.getTelephone();
		this.bestTime = consignee.getBestTime();
		this.defValue = consignee.getDefValue();
		this.provinceCode = consignee.getProvinceCode();
		this.provinceName = consignee.getProvinceName();
		this.cityCode = consignee.getCityCode();
		this.cityName = consignee.getCityName();
		this.areaCode = consignee.getAreaCode();
		this.areaName = consignee.getAreaName();
		this.streetCode = consignee.getStreetCode();
		this.streetName = consignee.getStreetName();
	}
}

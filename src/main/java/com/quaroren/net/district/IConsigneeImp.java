/*
 * Gson target for a consignee record, public and implementing no interface, with a plain getter
 * and setter for each of its sixteen fields. Besides name, address and phone numbers, it carries
 * districtCode and separate code and name pairs for province, city, area and street. The class
 * keeps these fields independent, so setting one never updates another.
 */
package com.quaroren.net.district;

import com.google.gson.annotations.SerializedName;

/**
 * 收件人 as the server sends it.
 */
public class IConsigneeImp {

	@SerializedName("id")
	private long id;
	@SerializedName("name")
	private String name;
	@SerializedName("address")
	private String address;
	@SerializedName("districtCode")
	private String districtCode;
	/**
	 * mobile and telephone are separate Strings, and either is null when its key is absent.
	 */
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("telephone")
	private String telephone;
	/**
	 * bestTime is kept as a raw String; no parsing or format check happens here.
	 */
	@SerializedName("bestTime")
	private String bestTime;
	/**
	 * When absent from the JSON, defValue decodes as false.
	 */
	@SerializedName("defValue")
	private boolean defValue;
	@SerializedName("provinceCode")
	private String provinceCode;
	@SerializedName("provinceName")
	private String provinceName;
	@SerializedName("cityCode")
	private String cityCode;
	@SerializedName("cityName")
	private String cityName;
	@SerializedName("areaCode")
	private String areaCode;
	@SerializedName("areaName")
	private String areaName;
	@SerializedName("streetCode")
	private String streetCode;
	@SerializedName("streetName")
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
	 * The setters assign without checks, so a code and its name can fall out of step, for example
	 * a new cityCode with the old cityName.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setBestTime(String bestTime) {
		this.bestTime = bestTime;
	}

	public void setDefValue(boolean defValue) {
		this.defValue = defValue;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setStreetCode(String streetCode) {
		this.streetCode = streetCode;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}
}

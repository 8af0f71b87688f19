/*
 * Holds a user's default delivery address: consignee, mobile, detailed address and the district as
 * both code and full name. Every field except userId has a getter and a setter. userId can only be
 * set, so a value written to it is never read back by this class.
 */
package com.xf.sccrj.ms.sdk.entity;

/**
 * 默认配送地址
 */
public class DefaultDeliveryInfo {

    private String userId;
    /**
     * 收件人
     */
    private String name;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 区划代码
     */
    private String districtCode;
    /**
     * 区划全称
     */
    private String districtFullName;

    /**
     * Write-only, because no getter exists for userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictFullName() {
        return districtFullName;
    }

    public void setDistrictFullName(String districtFullName) {
        this.districtFullName = districtFullName;
    }
}

/*
 * Holds a delivery's consignee name, mobile and full district name; with no setters or
 * constructor, its fields are only read here.
 */
package com.xf.sccrj.ms.sdk.entity;

/**
 * 收件人
 */
public class Consignee {

    private String name;
    private String mobile;
    /**
     * 区划全称
     */
    private String districtFullName;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistrictFullName() {
        return districtFullName;
    }
}

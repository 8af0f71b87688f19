/*
 * Holds up to four IdentityBusinessTypeInfo groups for one district code. Gson fills them from the
 * JSON keys given by @SerializedName, and the class also supports Java serialization. Fields
 * absent from the JSON stay null, so code that reads any of the four groups needs a null check.
 */
package com.xf.sccrj.ms.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this class also depends on IdentityBusinessTypeInfo, the type of four
 * fields, which declares Serializable too.
 */
public class DistrictBusinessInfo implements Serializable {

    /**
     * The serialized names equal the field names, so renaming a field keeps the JSON key unchanged
     * as long as the annotation stays.
     */
    @SerializedName("districtCode")
    private String districtCode;
    @SerializedName("businessType")
    private IdentityBusinessTypeInfo businessType;
    @SerializedName("localBusinessType")
    private IdentityBusinessTypeInfo localBusinessType;
    @SerializedName("provinceBusinessType")
    private IdentityBusinessTypeInfo provinceBusinessType;
    @SerializedName("outerProvinceBusinessType")
    private IdentityBusinessTypeInfo outerProvinceBusinessType;

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public IdentityBusinessTypeInfo getBusinessType() {
        return businessType;
    }

    public void setBusinessType(IdentityBusinessTypeInfo businessType) {
        this.businessType = businessType;
    }

    public IdentityBusinessTypeInfo getLocalBusinessType() {
        return localBusinessType;
    }

    public void setLocalBusinessType(IdentityBusinessTypeInfo localBusinessType) {
        this.localBusinessType = localBusinessType;
    }

    public IdentityBusinessTypeInfo getProvinceBusinessType() {
        return provinceBusinessType;
    }

    public void setProvinceBusinessType(IdentityBusinessTypeInfo provinceBusinessType) {
        this.provinceBusinessType = provinceBusinessType;
    }

    public IdentityBusinessTypeInfo getOuterProvinceBusinessType() {
        return outerProvinceBusinessType;
    }

    public void setOuterProvinceBusinessType(IdentityBusinessTypeInfo outerProvinceBusinessType) {
        this.outerProvinceBusinessType = outerProvinceBusinessType;
    }
}

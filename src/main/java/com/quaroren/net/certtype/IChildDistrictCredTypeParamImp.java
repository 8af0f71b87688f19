/*
 * Carries a cred type id and a district code as request parameters, with SerializedName fixing the
 * JSON keys. There is no no-argument constructor, so it is built in code with both values, and the
 * setters can change them afterwards.
 */
package com.quaroren.net.certtype;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.param.basicdata.IChildDistrictCredTypeParam;

class IChildDistrictCredTypeParamImp implements IChildDistrictCredTypeParam {

    /**
     * Cred Type Id
     */
    @SerializedName("credTypeId")
    private long credTypeId;

    /**
     * District Code
     */
    @SerializedName("districtCode")
    private String districtCode;

    /**
     * No value is checked, so a null districtCode is stored as given.
     */
    public IChildDistrictCredTypeParamImp(long credTypeId, String districtCode) {
        this.credTypeId = credTypeId;
        this.districtCode = districtCode;
    }

    @Override
    public long getCredTypeId() {
        return credTypeId;
    }

    @Override
    public void setCredTypeId(long credTypeId) {
        this.credTypeId = credTypeId;
    }

    @Override
    public String getDistrictCode() {
        return districtCode;
    }

    @Override
    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}

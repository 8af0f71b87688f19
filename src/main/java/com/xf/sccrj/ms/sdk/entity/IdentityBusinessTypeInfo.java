/*
 * Groups three lists of business entries, two typed as BusinessType and one as ApplyType, with
 * plain accessors and Java serialization.
 */
package com.xf.sccrj.ms.sdk.entity;

import java.io.Serializable;
import java.util.List;

public class IdentityBusinessTypeInfo implements Serializable {
    private List<BusinessType> gaBusinessType;
    /**
     * Unlike its neighbours, this list holds ApplyType, so code that treats all three lists alike
     * must handle the different element type.
     */
    private List<ApplyType> hzBusinessType;
    private List<BusinessType> twBusinessType;

    public List<BusinessType> getGaBusinessType() {
        return gaBusinessType;
    }

    public void setGaBusinessType(List<BusinessType> gaBusinessType) {
        this.gaBusinessType = gaBusinessType;
    }

    public List<ApplyType> getHzBusinessType() {
        return hzBusinessType;
    }

    public void setHzBusinessType(List<ApplyType> hzBusinessType) {
        this.hzBusinessType = hzBusinessType;
    }

    public List<BusinessType> getTwBusinessType() {
        return twBusinessType;
    }

    public void setTwBusinessType(List<BusinessType> twBusinessType) {
        this.twBusinessType = twBusinessType;
    }
}

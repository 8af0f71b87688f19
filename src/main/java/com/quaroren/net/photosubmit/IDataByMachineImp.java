/*
 * Holds the state data of an AnalyseByMachine message: whether a receipt is included, and a
 * validity time parsed with the listener's Date adapter.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IDataByMachine;

import java.util.Date;

class IDataByMachineImp implements IDataByMachine {
    // 是否带回执单
    @SerializedName("hasReceipt")
    private boolean hasReceipt;

    // 有效时间
    @SerializedName("validTime")
    private Date validTime;

    public IDataByMachineImp() {
    }

    /**
     * Sets both values at once, keeping the given Date reference rather than a copy.
     */
    public IDataByMachineImp(boolean hasReceipt, Date validTime) {
        this.hasReceipt = hasReceipt;
        this.validTime = validTime;
    }

    @Override
    public boolean getHasReceipt() {
        return hasReceipt;
    }

    @Override
    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    @Override
    public Date getValidTime() {
        return validTime;
    }

    @Override
    public void setValidTime(Date validTime) {
        this.validTime = validTime;
    }
}

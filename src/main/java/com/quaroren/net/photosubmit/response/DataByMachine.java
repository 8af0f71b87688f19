/*
 * Plain holder of whether a receipt is present and a validity time, settable through the
 * two-argument constructor or the setters.
 */
package com.quaroren.net.photosubmit.response;

import java.util.Date;

public class DataByMachine {
    private boolean hasReceipt;

    public DataByMachine() {
    }

    /**
     * Stores the given Date reference as is; a null validTime is accepted and returned unchanged.
     */
    public DataByMachine(boolean hasReceipt, Date validTime) {
        this.hasReceipt = hasReceipt;
        this.validTime = validTime;
    }

    public boolean getHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean value) {
        this.hasReceipt = value;
    }

    private Date validTime;

    public Date getValidTime() {
        return validTime;
    }

    public void setValidTime(Date value) {
        this.validTime = value;
    }


}

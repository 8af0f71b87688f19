/*
 * One bookable time slot, carried only as its display text.
 */
package com.xf.sccrj.ms.sdk.entity;

/**
 * 可预约时段
 */
public class GetYysjInnerReturn {

    /**
     * 时段文字，如 09:00-10:00
     */
    private String timeSlot;

    public String getTimeSlot() {
        return timeSlot;
    }
}

/*
 * Query for bookable time slots: a date given as millisecond text and an acceptance unit code,
 * both write-only.
 */
package com.xf.sccrj.ms.sdk.entity.param;

/**
 * 可预约时段查询参数
 */
public class GetTimeParam {

    /**
     * 预约日期，毫秒数的十进制文字
     */
    private String date;
    /**
     * 受理单位编号
     */
    private String code;

    public void setDate(String date) {
        this.date = date;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

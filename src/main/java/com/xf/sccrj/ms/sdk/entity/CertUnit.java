package com.xf.sccrj.ms.sdk.entity;

import java.io.Serializable;

/**
 * 受理单位。Serializable only: it travels as an intent extra between the appointment screens.
 */
public class CertUnit implements Serializable {

    /**
     * 单位编号
     */
    private String sid;

    /**
     * 单位名称
     */
    private String name;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }
}

/*
 * An ethnic group as a read-only code and name pair.
 */
package com.xf.sccrj.ms.sdk.entity;

/**
 * 民族
 */
public class Nation {

    /**
     * 民族代码
     */
    private String sid;

    /**
     * 民族名称
     */
    private String name;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }
}

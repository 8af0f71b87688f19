package com.xf.sccrj.ms.sdk.entity.district;

import java.io.Serializable;

/**
 * 行政区划。Serializable only: AreaSelectActivity returns it as an intent extra.
 */
public class District implements Serializable {

    /**
     * 区域代码
     */
    private String code;

    /**
     * 区域简称
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

/*
 * A node in a tree of household-registration types, each with a code, a name and child nodes read
 * through getChilds.
 */
package com.xf.sccrj.ms.sdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 户籍类型。A null child list marks the last level.
 */
public class Identity implements Serializable {

    /**
     * 户籍类型代码
     */
    private String code;

    /**
     * 户籍类型名称
     */
    private String name;

    /**
     * 下一级户籍类型
     */
    private List<Identity> childs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list as held, which is null on a leaf, so callers must null-check it before
     * walking to the next level.
     */
    public List<Identity> getChilds() {
        return childs;
    }
}

/*
 * An emergency contact's name and phone number, with plain getters and setters.
 */
package com.xf.sccrj.ms.sdk.entity.param.visa;

import java.io.Serializable;

/**
 * 紧急联系人，随 ApplyPersonInfo 一起序列化。
 */
public class RelationPersonInfo implements Serializable {

    private String name;
    /**
     * 联系电话
     */
    private String phoneNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The phone number is returned as it was stored; nothing here checks its format.
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}

/*
 * Request body for sending a verification code to change the mobile number, carrying the old and
 * new numbers.
 */
package com.xf.sccrj.ms.sdk.entity.param;

/**
 * 发送更换手机号码验证码的参数
 */
public class SendUpdateMobileCodeParam {

    private String newMobile;
    private String oldMobile;

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }
}

/*
 * Request body that changes the mobile number, carrying the SMS code plus the old and new numbers.
 * All three are write-only, since the class has no getters.
 */
package com.xf.sccrj.ms.sdk.entity.param;

/**
 * 更换手机号码的参数
 */
public class UpdateMobileParam {

    /**
     * 短信验证码
     */
    private String checkCode;
    private String newMobile;
    private String oldMobile;

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }
}

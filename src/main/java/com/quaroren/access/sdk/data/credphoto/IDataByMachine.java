package com.quaroren.access.sdk.data.credphoto;

import java.util.Date;

/**
 * 机检中照片信息bean
 */
public interface IDataByMachine {

    /**
     * 是否有回寸
     *
     * @return
     */
    public abstract boolean getHasReceipt();

    /**
     * 设置是否有回寸
     *
     * @param hasReceipt
     */
    public abstract void setHasReceipt(boolean hasReceipt);


    /**
     * 获取有效时间
     *
     * @return
     */
    public abstract Date getValidTime();


    /**
     * 设置有效时间
     *
     * @param validTime
     */
    public abstract void setValidTime(Date validTime);
}

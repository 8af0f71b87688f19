package com.xf.sccrj.ms.sdk.entity;

/**
 * 快递记录。A business code is set for each certificate type the delivery carries.
 */
public class DeliveryInfo {

    /**
     * 护照业务编号
     */
    private String businessCode_HZ;
    /**
     * 港澳通行证业务编号
     */
    private String businessCode_GA;
    /**
     * 台湾通行证业务编号
     */
    private String businessCode_TW;
    /**
     * 受理时间，毫秒
     */
    private long acceptTime;
    /**
     * 邮费
     */
    private String price;
    private Consignee consignee;

    public String getBusinessCode_HZ() {
        return businessCode_HZ;
    }

    public String getBusinessCode_GA() {
        return businessCode_GA;
    }

    public String getBusinessCode_TW() {
        return businessCode_TW;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public String getPrice() {
        return price;
    }

    public Consignee getConsignee() {
        return consignee;
    }
}

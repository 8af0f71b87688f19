/*
 * Holds the relative endpoint paths that the service executors pass to the authenticated JSON
 * client, such as getDistricts for ExecGetDistrictsService. Paths fall into two groups by prefix,
 * as/open and as/sec. As interface fields set by literals, they are public static final
 * compile-time constants, copied into each class that uses them, so changing a value means
 * recompiling those classes. Some names differ from their path text, such as getLastestUnits
 * pointing at latestUnits, so search by the string when tracing a call. updateMobile and
 * sendUpdateMobileCode hold the same path.
 */
package com.xf.sccrj.ms.sdk.service;

/**
 * 眉山接口调用地址
 */
public interface RestInterfaceUrl {

    /**
     * Shares the as/sec/apply prefix with applyAppoint and with the ID-card and PDF preview paths
     * further down.
     */
    String applyAppointNeedPhoto = "as/sec/apply/applyAppointNeedPhoto";

    String applyAppoint="as/sec/apply/applyAppoint";

    /*** 获取服务器当前时间戳*/
    String getServerDate="as/open/base/getServerDate";
    /*** 根据节点code查询子节点code*/
    String getChildDistricts="as/open/base/getChildDistricts";
    /*** 根据用户 所在县(市、区)获取 区、县规划办事信息 (包括：区、县属性)*/
    String getDistrictBusinessInfoByDistrictCode="as/open/base/getDistrictBusinessInfoByDistrictCode";

    /**
     * 根据用户 所在区、县获取 所在区、县下所属乡镇(街道)取证点信息(下发到办证点)##
     */
    String getCertUnitByDistrictCode="as/open/base/getCertUnitByDistrictCode";

    /**
     * 办证最快取证点 向服务端提交最快取证单位相关信息，服务端根据规则计算出最快的取证点，
     * 并返回最快取证点相关信息##
     */
    String getAppointFastestCertUnits="as/open/base/getAppointFastestCertUnits";
    /**
     * 从服务端获取上次办业务的取证点信息##
     */
    String getLastestUnits="as/open/base/latestUnits";

    /**
     * 获取服务器时间点##
     */
    String getServerTime="as/open/base/getServerTime";
    /**
     * 根据标准地址名称获取周子节点，需要插入streetCount参数，整数，取决于要获取几个子节点。##
     */
    String getDistrictLikeName="as/open/base/getDistrictLikeName";

    /**
     * 根据名称获取所属省代码信息，目前只支持省级名称##
     */
    String getDistrictOfProvince="as/open/base/getDistrictOfProvince";
    /**
     * 获取下级街道列表信息##
     */
    String getDistricts="as/open/base/districts";

    /**
     * 获取民族列表##
     */
    String getFamilyList="as/open/base/nations";

    /**
     * 获取婚姻状况列表##
     */
    String getIdentityList="as/open/base/identities";
    /**
     * 获取配送地址和取件地址##
     */
    String getDeliveryInfos="as/sec/delivery/getDeliveryInfos";
	
	/**
     * 获取默认的配送地址和取件地址##
     */
    String getDefultDelivery="as/sec/defaultdelivery/getDefultDelivery";

    /**
     * 修改默认配送地址和默认取件地址##
     */
    String updateDefultDelivery="as/sec/defaultdelivery/updateDefultDelivery";
    /**
     * 发送请求得到手机验证码##
     */
    String updateMobile="as/sec/user/updateMobile";

    /**
     * 发送请求得到手机验证码##
     */
    String sendUpdateMobileCode="as/sec/user/updateMobile";

    /**
     * 获取用户信息##
     */
    String getUserInfo="as/sec/user/getUserInfo";
    /**
     * 根据身份证号码获取预约时间信息##
     */
    String getApplyAppointByIdCode="as/sec/apply/getApplyAppointByIdCode";
    /**
     * 获取pdf预览##
     */
    String getApplyPdfPreview="as/sec/apply/getApplyPdfPreview";

    //获取中断历史List
    String getCertUnitsEver="";
    /**
     * 预约确认扫码绑定接口
     */
    String mappingAppointNoAndUuid="as/open/scan/mappingAppointNoAndUuid";
}

package com.quaroren.net.dataversion;

/**
 * ClassName: RestInterfaceUrl
 * Function:  Rest相关的接口地址
 */
interface RestInterfaceUrl {

    /**
     * 获取基础数据更新版本列表
     * 接口地址：open/basicdataVersion/getBasicDataUpdateVersionList
     */
    String BasicdataVersion_getBasicDataVersionList = "open/basicdataVersion/getBasicDataUpdateVersionList";
    /**
     * 获取基础信息版本信息
     * 接口地址：open/basicdataVersion/getVersion
     */
    String BasicdataVersion_getVersion = "open/basicdataVersion/getVersion";
    /**
     * 递增基础信息版本
     * 接口地址：open/basicdataVersion/incrementVersion
     */
    String BasicdataVersion_incrementVersion = "open/basicdataVersion/incrementVersion";
    /**
     * 初始化基础信息版本
     * 接口地址：open/basicdataVersion/initVersion
     */
    String BasicdataVersion_initVersion = "open/basicdataVersion/initVersion";

}

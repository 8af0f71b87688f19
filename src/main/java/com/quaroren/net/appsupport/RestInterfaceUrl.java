/*
 * Relative endpoint paths for the app support service calls, held as interface constants that are
 * implicitly public, static and final.
 */
package com.quaroren.net.appsupport;

interface RestInterfaceUrl {
    /**
     * 获取切割选件列表
     */
    String CutOption_getlist = "open/cutoption/getlist";
    /**
     * 获取成功办理人数
     */
    String SubmitSta_getSuccessfulCaseCount = "open/submitSta/getSuccessfulCaseCount";
    /**
     * 安卓端 错乱日志 上报
     */
    String System_errReport = "sec/system/errlog";
    /**
     * 回显检查
     */
    String System_isEcho = "sec/system/isEcho";
    /**
     * 获取微信AppId
     */
    String System_getWxAppId = "sec/system/getWxAppId";
}

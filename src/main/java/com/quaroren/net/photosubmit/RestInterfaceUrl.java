/*
 * Holds the relative REST paths for the submit-info and cred-photo services as static strings
 * visible within the package. The fields are not final, so reassigning one from anywhere in the
 * package changes the path for every later use.
 */
package com.quaroren.net.photosubmit;

/**
 * Never instantiated in the shown code, since every member is static.
 */
class RestInterfaceUrl {

    /**
     * SubmitInfo相关
     */
    static String SubmitInfo_Add = "service/submitInfo/add";

    /**
     * 批量提交证件照
     */
    static String CredPhoto_MultiSubmit = "sec/credPhoto/multiSubmit";
    /**
     * 提交证件照
     */
    static String CredPhoto_submit = "sec/credPhoto/submitPhoto";

    /**
     * 获取失败的证件照信息列表
     */
    static String CredPhoto_getUserFailedCertPhotoInfoList = "sec/credPhoto/getUserFailedCertPhotoInfoList";
    /**
     * 获取成功的证件照信息列表
     */
    static String CredPhoto_getUserSuccessedCertPhotoInfoList = "sec/credPhoto/getUserSuccessedCertPhotoInfoList";

    /**
     * 查询证件照状态详情
     */
    static String CredPhoto_checkCredPhotoStateDetail = "sec/credPhoto/checkCredPhotoStateDetail";

    /**
     * 查询多个照片处理的详情
     */
    static String CredPhoto_checkMultiCredPhotoStateDetail = "sec/credPhoto/checkMultiCredPhotoStateDetail";


    /**
     * 通知证件照终审
     */
    static String CredPhoto_notifyCredPhotoFinalAudit = "sec/credPhoto/notifyCredPhotoFinalAudit";

    /**
     * 用户是否上传过证件照成功
     */
    static String CredPhoto_userEverIsHaveUploadPhotoSuccess = "sec/credPhoto/userEverIsHaveUploadPhotoSuccess";

    /**
     * 检查系统运营时间
     */
    static String CredPhoto_checkServiceTime = "open/credPhoto/checkServiceTime";

}

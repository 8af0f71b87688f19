/*
 * Relative endpoint paths under service for the cert analysis calls, and the executors in this
 * package read their endpoint from these constants. Both packages declare a package-private
 * interface with this name, and each executor resolves to the one in its own package.
 */
package com.quaroren.net.certanalysis;

interface RestInterfaceUrl {
    /**
     * 添加环境检查评分
     */
    String EnvCheck_add = "service/envCheck/add";
    /**
     * 添加证件照处理失败记录
     */
    String ImgMatting_addFailedResult = "service/imgMatting/addFailedResult";
    /**
     * 添加证件照处理成功记录
     */
    String ImgMatting_addSucceedResult = "service/imgMatting/addSucceedResult";
    /**
     * 获取检查失败次数是否超上限
     */
    String ImgMatting_isGeFailedRecordLimit = "service/imgMatting/isGeFailedRecordLimit";
    /**
     * 更新证件照处理成功记录
     */
    String ImgMatting_updateResult = "service/imgMatting/updateResult";
    /**
     * 添加提交信息
     */
    String SubmitInfo_Add = "service/submitInfo/add";

    /**
     * 添加证件照处理成功记录(批量)
     */
    String ImgMatting_addMultiSucceedResult = "service/imgMatting/addMultiSucceedResult";
    /**
     * 更新证件照处理成功记录(批量)
     */
    String ImgMatting_updateMultiResult = "service/imgMatting/updateMultiResult";
    /**
     * 添加提交信息(批量)
     */
    String SubmitInfo_Add_Multi = "service/submitInfo/addMulti";
}

package com.quaroren.access.sdk.data.credphoto;

import java.util.List;

/**
 * 证件照不合格原因。(证件照表)
 */
public interface IDataUnqualifiedReason<T extends IDataUnqualifiedSubReason> {


    /**
     * 获取不合格原因
     *
     * @return
     */
    public String getMessage();

    /**
     * 设置不合格原因
     *
     * @param message
     */
    public void setMessage(String message);

    /**
     * 该证件照URL
     *
     * @return
     */
    public String getCmsUrl();

    /**
     * 设置该证件照URL
     *
     * @param cmsUrl
     */
    public void setCmsUrl(String cmsUrl);

    /**
     * 人捡不合格原因编号集合
     *
     * @return
     */
    public int[] getSubErrCodes();

    /**
     * 子类型不合格原因
     *
     * @param subErrCodes
     */
    public void setSubErrCodes(int[] subErrCodes);


    /**
     * Numeric message code kept beside the text message. They are separate fields, so set both.
     */
    public int getMessageNo();

    public void setMessageNo(int messageNo);

    /**
     * Detail entries of type T. getSubErrCodes gives the codes separately as a bare int array.
     */
    public List<T> getErrDetailList();


    /**
     * 子类型错误子原因码，待扩展
     *
     * @param errDetailList
     */
    public void setErrDetailList(List<T> errDetailList);

}

/*
 * Describes why a photo was judged unqualified: a message, a numeric code, a reference link
 * (cmsUrl), a list of detailed sub-reasons and an array of sub error codes.
 * SubmitCertPhotoParamStateListener parses it from the data string of an Unqualified message, with
 * Gson filling errDetailList as IDataUnqualifiedSubReasonImp elements.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedReason;

import java.util.List;

class IDataUnqualifiedReasonImp implements IDataUnqualifiedReason<IDataUnqualifiedSubReasonImp> {

    // 消息
    @SerializedName("message")
    private String message;

    // 详细的不合格的原因
    @SerializedName("errDetailList")
    private List<IDataUnqualifiedSubReasonImp> errDetailList;

    // 错误代码
    @SerializedName("messageNo")
    private int messageNo;

    // 参考方案
    @SerializedName("cmsUrl")
    private String cmsUrl;

    // 子错误
    @SerializedName("subErrCodes")
    private int[] subErrCodes;

    /**
     * Makes a shallow copy. errDetailList and subErrCodes are the same list and array objects as
     * in the source, so a change made through one object shows in the other. A null argument
     * throws NullPointerException at the first getter call.
     */
    public IDataUnqualifiedReasonImp(IDataUnqualifiedReasonImp dataUnqualifiedReason) {
        messageNo = dataUnqualifiedReason.getMessageNo();
        message = dataUnqualifiedReason.getMessage();
        cmsUrl = dataUnqualifiedReason.getCmsUrl();
        errDetailList = dataUnqualifiedReason.getErrDetailList();
        subErrCodes = dataUnqualifiedReason.getSubErrCodes();
    }

    /**
     * Used by Gson or for filling through setters; messageNo starts at 0 and the rest at null.
     */
    public IDataUnqualifiedReasonImp() {
    }

    /**
     * Sets the message only, leaving messageNo at 0 and the list, link and codes null.
     */
    public IDataUnqualifiedReasonImp(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getMessageNo() {
        return messageNo;
    }

    @Override
    public void setMessageNo(int messageNo) {
        this.messageNo = messageNo;
    }

    @Override
    public String getCmsUrl() {
        return cmsUrl;
    }

    @Override
    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    @Override
    public List<IDataUnqualifiedSubReasonImp> getErrDetailList() {
        return errDetailList;
    }

    @Override
    public void setErrDetailList(List<IDataUnqualifiedSubReasonImp> errDetailList) {
        this.errDetailList = errDetailList;
    }

    @Override
    public int[] getSubErrCodes() {
         return subErrCodes;
    }

    @Override
    public void setSubErrCodes(int[] subErrCodes) {
        this.subErrCodes = subErrCodes;
    }
}

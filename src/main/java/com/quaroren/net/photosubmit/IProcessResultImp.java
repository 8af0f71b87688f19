/*
 * Publicly carries the outcome of processing one picture: its serial number, a ResultType state,
 * an int error code, and message and solution texts, each bound to a fixed JSON key. Its only
 * constructor takes all five values, so each caller must supply every one. The setters let
 * individual values be changed afterwards.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.common.ResultType;
import com.quaroren.access.sdk.data.credphoto.IProcessResult;

public class IProcessResultImp implements IProcessResult {

    // 图片流水号
    @SerializedName("pictureNo")
    private String pictureNo;

    // 照片检测状态
    @SerializedName("state")
    private ResultType state;

    // 错误代码
    @SerializedName("errCode")
    private int errCode;

    // 错误信息
    @SerializedName("message")
    private String message;

    // 解决方案
    @SerializedName("solution")
    private String solution;

    /**
     * Arguments are stored as given without any check, so null strings or a null state pass
     * through. The super() call only runs Object's constructor.
     */
    public IProcessResultImp(String pictureNo, ResultType state, int errCode, String message, String solution) {
        super();
        this.pictureNo = pictureNo;
        this.state = state;
        this.errCode = errCode;
        this.message = message;
        this.solution = solution;
    }

    @Override
    public String getPictureNo() {
        return pictureNo;
    }

    @Override
    public void setPictureNo(String pictureNo) {
        this.pictureNo = pictureNo;
    }

    @Override
    public ResultType getState() {
        return state;
    }

    @Override
    public void setState(ResultType state) {
        this.state = state;
    }

    @Override
    public int getErrCode() {
        return errCode;
    }

    @Override
    public void setErrCode(int errCode) {
        this.errCode = errCode;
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
    public String getSolution() {
        return solution;
    }

    @Override
    public void setSolution(String solution) {
        this.solution = solution;
    }
}

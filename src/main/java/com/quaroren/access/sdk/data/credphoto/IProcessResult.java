package com.quaroren.access.sdk.data.credphoto;

import com.quaroren.access.sdk.common.ResultType;

/**
 * 证件照处理结果信息。(证件照表)
 */
public interface IProcessResult {

    /**
     * 获取证件照处理结果
     *
     * @return
     */
    public ResultType getState();

    /**
     * 设置证件照处理结果
     *
     * @param state
     */
    public void setState(ResultType state);

    /**
     * 获取错误编码
     *
     * @return
     */
    public int getErrCode();

    /**
     * 设置错误编码
     *
     * @param errCode
     */
    public void setErrCode(int errCode);

    /**
     * 获取图片WK编码
     *
     * @return
     */
    public String getPictureNo();

    /**
     * 设置图片WK编码
     *
     * @param pictureNo
     */
    public void setPictureNo(String pictureNo);


    /**
     * Message and solution are plain strings kept apart from errCode. State comes as a ResultType,
     * not as an int code like the other process data.
     */
    public String getMessage();

    /**
     * 设置错误描述、建议解决方案描述对象
     *
     * @param message
     */
    public void setMessage(String message);


    /**
     * 获取错误解决方案
     *
     * @return
     */
    public String getSolution();


    /**
     * 设置 错误解决方案
     *
     * @param solution
     */
    public void setSolution(String solution);
}

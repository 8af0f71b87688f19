/*
 * Declares one sub-item of a photo's rejection reason, carrying an error code, reason text and
 * suggested solution, plus a title and a guide URL with its own title.
 */
package com.quaroren.access.sdk.data.credphoto;

/**
 * 证件照不合格子项原因。(证件照表)
 */
public interface IDataUnqualifiedSubReason {


    /**
     * 错误码
     *
     * @return
     */
    public abstract String getErrorCode();

    /**
     * 设置错误码
     *
     * @param errorCode
     */
    public abstract void setErrorCode(String errorCode);

    /**
     * 错误原因
     *
     * @return
     */
    public abstract String getReason();

    /**
     * 设置错误原因
     *
     * @param reason
     */
    public abstract void setReason(String reason);

    /**
     * 错误解决方案
     *
     * @return
     */
    public abstract String getSolution();

    /**
     * 设置错误解决方案
     *
     * @param solution
     */
    public abstract void setSolution(String solution);


    /**
     * Declared without the abstract keyword, unlike the accessors above, but interface methods are
     * implicitly abstract, so implementers must provide these as well.
     */
    public String getTitle();

    public void setTitle(String title);

    public String getGuideUrl();

    public void setGuideUrl(String guideUrl);

    public String getGuideTitle();

    public void setGuideTitle(String guideTitle);
}

/*
 * Mutable holder for the outcome of one credential-photo upload: its state, progress, error
 * details, returned identifiers and URLs, and any caught exception. The upload manager keeps the
 * latest instance and hands it out through getUploadCredResult. Fields that are never set keep
 * Java defaults (null, 0, false).
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

public class CredUploadResult {
    /**
     * Null until set; getResult and getResultType both return this field.
     */
    private CredUploadResultType resultType;
    /**
     * Progress value exactly as the caller set it; this class does not clamp it.
     */
    private int progress;
    private String cmsUrl;
    private String errMessage;
    private String picNo;
    private boolean hasReceipt;
    private long photoID;
    private String receiptUrl;
    /**
     * Exception caught during the upload, if any; nothing here derives errMessage or errorCode
     * from it.
     */
    private Exception exception;
    private String tipPhotoUrl;
    /**
     * The error flag and errorCode are stored independently of resultType, and this class does not
     * keep them consistent, so callers set each one.
     */
    private boolean  error;
    private int errorCode;

    public CredUploadResultType getResult() {
        return resultType;
    }

    public CredUploadResultType getResultType() {
        return resultType;
    }

    public void setResultType(CredUploadResultType resultType) {
        this.resultType = resultType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getPicNo() {
        return picNo;
    }

    public void setPicNo(String picNo) {
        this.picNo = picNo;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    public long getPhotoID() {
        return photoID;
    }

    public void setPhotoID(long photoID) {
        this.photoID = photoID;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getTipPhotoUrl() {
        return tipPhotoUrl;
    }

    public void setTipPhotoUrl(String tipPhotoUrl) {
        this.tipPhotoUrl = tipPhotoUrl;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

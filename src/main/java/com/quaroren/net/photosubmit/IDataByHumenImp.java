/*
 * Holds the state data of an AnalyseByHumen message: gather time, preview id, masked receipt and
 * tid photo ids, album id, and the access URLs of the receipt and tid photos.
 * SubmitCertPhotoParamStateListener fills it from the data string of such a message, and JSON keys
 * that are absent keep their defaults. The URLs are plain strings and are never checked here.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IDataByHumen;

import java.util.Date;

class IDataByHumenImp implements IDataByHumen {
    // 采集时间
    @SerializedName("gatherTime")
    private Date gatherTime;
    // 缩略图Id
    @SerializedName("prePhotoId")
    private long prePhotoId;
    // 回执单近期的Id
    @SerializedName("maskReceiptId")
    private long maskReceiptId;
    // 自拍回执单近期的Id
    @SerializedName("maskTidPhotoId")
    private long maskTidPhotoId;

    // 图片专辑id
    @SerializedName("albumId")
    private long albumId;

    // 回执单的访问url
    @SerializedName("receiptPhotoUrl")
    private String receiptPhotoUrl;

    // 自拍的访问url
    @SerializedName("tidPhotoUrl")
    private String tidPhotoUrl;

    /**
     * Leaves ids at 0 and URLs and gatherTime at null until Gson or the setters fill them.
     */
    public IDataByHumenImp() {
    }

    /**
     * Presets only the preview id. For example, new IDataByHumenImp(42) gives prePhotoId 42, the
     * other ids 0, and null URLs and gatherTime.
     */
    public IDataByHumenImp(long prePhotoId) {
        this.prePhotoId = prePhotoId;
    }

    @Override
    public Date getGatherTime() {
        return gatherTime;
    }

    @Override
    public void setGatherTime(Date gatherTime) {
        this.gatherTime = gatherTime;
    }

    @Override
    public long getPrePhotoId() {
        return prePhotoId;
    }

    @Override
    public void setPrePhotoId(long prePhotoId) {
        this.prePhotoId = prePhotoId;
    }

    @Override
    public long getMaskReceiptId() {
        return maskReceiptId;
    }

    @Override
    public void setMaskReceiptId(long maskReceiptId) {
        this.maskReceiptId = maskReceiptId;
    }

    @Override
    public long getMaskTidPhotoId() {
        return maskTidPhotoId;
    }

    @Override
    public void setMaskTidPhotoId(long maskTidPhotoId) {
        this.maskTidPhotoId = maskTidPhotoId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    @Override
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }


    @Override
    public String getTidPhotoUrl() {
        return tidPhotoUrl;
    }

    @Override
    public void setTidPhotoUrl(String tidPhotoUrl) {
        this.tidPhotoUrl = tidPhotoUrl;
    }

    @Override
    public String getReceiptPhotoUrl() {
        return receiptPhotoUrl;
    }

    @Override
    public void setReceiptPhotoUrl(String receiptPhotoUrl) {
        this.receiptPhotoUrl = receiptPhotoUrl;
    }
}

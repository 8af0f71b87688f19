/*
 * Holds the state data of a DecorateCred message: a gather time plus long ids for the preview, the
 * cert photo, the receipt, the tid photo, their masked variants and the album.
 * SubmitCertPhotoParamStateListener builds it by parsing the envelope's data string with a Gson
 * that registers GsonDateAdapter for Date, so the JSON form of gatherTime is decided by that
 * adapter. Only the implicit no-argument constructor exists, so an id missing from the JSON stays
 * 0 and a missing gatherTime stays null.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IDataByDecorateCred;

import java.util.Date;

/**
 * Every member is a plain field with a getter and setter and no checks, so any long, including 0
 * or a negative value, is accepted.
 */
class IDataByDecorateCredImp implements IDataByDecorateCred {
    // 采集时间
    @SerializedName("gatherTime")
    private Date gatherTime;
    // 缩略图Id
    @SerializedName("prePhotoId")
    private long prePhotoId;
    // 证件照Id
    @SerializedName("certPhotoId")
    private long certPhotoId;
    // 回执单Id
    @SerializedName("receiptId")
    private long receiptId;
    // 自拍回执单近期的Id
    @SerializedName("tidPhotoId")
    private long tidPhotoId;
    // 证件照蒙版处理后的回执单Id
    @SerializedName("maskReceiptId")
    private long maskReceiptId;
    // 自拍回执单蒙版处理之后的Id
    @SerializedName("maskTidPhotoId")
    private long maskTidPhotoId;

    // 图片专辑id
    @SerializedName("albumId")
    private long albumId;

    @Override
    public Date getGatherTime() {
        return gatherTime;
    }

    /**
     * Stores the caller's Date object itself, not a copy, so mutating it afterwards changes this
     * value too.
     */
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
    public long getCertPhotoId() {
        return certPhotoId;
    }

    @Override
    public void setCertPhotoId(long certPhotoId) {
        this.certPhotoId = certPhotoId;
    }

    @Override
    public long getReceiptId() {
        return receiptId;
    }

    @Override
    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    @Override
    public long getTidPhotoId() {
        return tidPhotoId;
    }

    @Override
    public void setTidPhotoId(long tidPhotoId) {
        this.tidPhotoId = tidPhotoId;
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
}

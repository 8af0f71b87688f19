/*
 * Plain mutable holder of a gather time, pre-photo, mask and album ids, and the URLs of a tid
 * photo and a receipt photo. It has no logic; fields not set stay 0 or null.
 */
package com.quaroren.net.photosubmit.response;

import java.util.Date;

public class DataByHumen {
    /**
     * Sets only prePhotoId; gatherTime and both URLs stay null and the other ids stay 0.
     */
    public DataByHumen(long prePhotoId) {
        this.prePhotoId = prePhotoId;
    }

    public DataByHumen() {
    }

    /**
     * Stored and returned as the same Date reference, with no copying.
     */
    private Date gatherTime;

    public Date getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(Date value) {
        this.gatherTime = value;
    }

    private long prePhotoId;

    public long getPrePhotoId() {
        return prePhotoId;
    }

    public void setPrePhotoId(long value) {
        this.prePhotoId = value;
    }

    private long maskReceiptId;

    public long getMaskReceiptId() {
        return maskReceiptId;
    }

    public void setMaskReceiptId(long value) {
        this.maskReceiptId = value;
    }

    private long maskTidPhotoId;

    public long getMaskTidPhotoId() {
        return maskTidPhotoId;
    }

    public void setMaskTidPhotoId(long value) {
        this.maskTidPhotoId = value;
    }

    private long albumId;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long value) {
        this.albumId = value;
    }

    private String tidPhotoUrl;

    public String getTidPhotoUrl() {
        return tidPhotoUrl;
    }

    public void setTidPhotoUrl(String value) {
        this.tidPhotoUrl = value;
    }

    private String receiptPhotoUrl;

    public String getReceiptPhotoUrl() {
        return receiptPhotoUrl;
    }

    public void setReceiptPhotoUrl(String value) {
        this.receiptPhotoUrl = value;
    }


}

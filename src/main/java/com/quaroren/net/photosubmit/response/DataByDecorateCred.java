/*
 * Plain mutable holder of a gather time and seven long ids for pre-photo, certificate photo,
 * receipt, tid photo, both masks and album. It has no logic and no constructors beyond the
 * default, so unset ids read as 0 and an unset gatherTime reads as null.
 */
package com.quaroren.net.photosubmit.response;

import java.util.Date;

public class DataByDecorateCred {
    /**
     * Kept as a Date, whereas CertPhotoInfo keeps a long gatherTime; this class does no conversion
     * between the two.
     */
    private Date gatherTime;

    /**
     * Returns the stored Date reference itself, so changes made to the returned Date also change
     * this object.
     */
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

    private long certPhotoId;

    public long getCertPhotoId() {
        return certPhotoId;
    }

    public void setCertPhotoId(long value) {
        this.certPhotoId = value;
    }

    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long value) {
        this.receiptId = value;
    }

    private long tidPhotoId;

    public long getTidPhotoId() {
        return tidPhotoId;
    }

    public void setTidPhotoId(long value) {
        this.tidPhotoId = value;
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


}

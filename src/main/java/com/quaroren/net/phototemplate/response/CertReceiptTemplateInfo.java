/*
 * Holds one receipt-template record: the receipt image path, a single portrait position, and the
 * type id and code, with getters and setters. As a Parcelable, writeToParcel writes the path, the
 * id, the code and then the position, and the Parcel constructor reached through CREATOR reads
 * them back in that order.
 */
package com.quaroren.net.phototemplate.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回执单信息
 */
public class CertReceiptTemplateInfo implements Parcelable {
    /**  回执单图的路径  **/
    private String receiptPhotoUrl;
    /**  人像在证件回执图上的位置信息封装类  **/
    private TemplatePositionInfo photoPositions;
    /**  数据类型id  **/
    private long credTypeId;
    /**  数据类型编码  **/
    private String credTypeBaseId;

    public CertReceiptTemplateInfo() {
    }

    /**
     * Fills every field; the no-argument constructor instead leaves the strings and the position
     * null and the id at 0.
     */
    public CertReceiptTemplateInfo(String receiptPhotoUrl, TemplatePositionInfo photoPositions, long credTypeId, String credTypeBaseId) {
        this.receiptPhotoUrl = receiptPhotoUrl;
        this.photoPositions = photoPositions;
        this.credTypeId = credTypeId;
        this.credTypeBaseId = credTypeBaseId;
    }

    /**
     * The read order here (path, id, code, position) differs from the field declaration order but
     * matches writeToParcel, and decoding depends only on that match, so keep the two in step.
     */
    protected CertReceiptTemplateInfo(Parcel in) {
        receiptPhotoUrl = in.readString();
        credTypeId = in.readLong();
        credTypeBaseId = in.readString();
        // A position written as null is read back as null.
        photoPositions = in.readParcelable(TemplatePositionInfo.class.getClassLoader());
    }

    public static final Creator<CertReceiptTemplateInfo> CREATOR = new Creator<CertReceiptTemplateInfo>() {
        @Override
        public CertReceiptTemplateInfo createFromParcel(Parcel in) {
            return new CertReceiptTemplateInfo(in);
        }

        @Override
        public CertReceiptTemplateInfo[] newArray(int size) {
            return new CertReceiptTemplateInfo[size];
        }
    };

    public String getReceiptPhotoUrl() {
        return receiptPhotoUrl;
    }

    public void setReceiptPhotoUrl(String receiptPhotoUrl) {
        this.receiptPhotoUrl = receiptPhotoUrl;
    }

    public TemplatePositionInfo getPhotoPositions() {
        return photoPositions;
    }

    public void setPhotoPositions(TemplatePositionInfo photoPositions) {
        this.photoPositions = photoPositions;
    }

    public long getCredTypeId() {
        return credTypeId;
    }

    public void setCredTypeId(long credTypeId) {
        this.credTypeId = credTypeId;
    }

    public String getCredTypeBaseId() {
        return credTypeBaseId;
    }

    public void setCredTypeBaseId(String credTypeBaseId) {
        this.credTypeBaseId = credTypeBaseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiptPhotoUrl);
        dest.writeLong(credTypeId);
        dest.writeString(credTypeBaseId);
        dest.writeParcelable(photoPositions, flags);
    }
}

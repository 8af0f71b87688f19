/*
 * Holds one paste-template record: the path of the background image, a list of portrait positions
 * on it, and the type id and code, with getters and setters. As a Parcelable it writes four values
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.quaroren.net.phototemplate.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 证件粘贴模板图信息
 */
public class CertPasteTemplateInfo implements Parcelable {
    /**  证件嵌入背景图图片路径  **/
    private String tibPhotoUrl;
    /**  人像在证件模板图上的位置信息封装类  **/
    private List<TemplatePositionInfo> photoPositions;
    /**  数据类型id  **/
    private long credTypeId;
    /**  数据类型编码  **/
    private String credTypeBaseId;

    public CertPasteTemplateInfo() {
    }

    public CertPasteTemplateInfo(String tibPhotoUrl, List<TemplatePositionInfo> photoPositions, long credTypeId, String credTypeBaseId) {
        this.tibPhotoUrl = tibPhotoUrl;
        this.photoPositions = photoPositions;
        this.credTypeId = credTypeId;
        this.credTypeBaseId = credTypeBaseId;
    }

    public String getTibPhotoUrl() {
        return tibPhotoUrl;
    }

    public void setTibPhotoUrl(String tibPhotoUrl) {
        this.tibPhotoUrl = tibPhotoUrl;
    }

    public List<TemplatePositionInfo> getPhotoPositions() {
        return photoPositions;
    }

    /**
     * Keeps the caller's list itself, and the getter returns that same list, so changes made to it
     * outside are seen by this object.
     */
    public void setPhotoPositions(List<TemplatePositionInfo> photoPositions) {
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

    protected CertPasteTemplateInfo(Parcel in) {
        tibPhotoUrl = in.readString();
        // createTypedArrayList rebuilds each element with TemplatePositionInfo.CREATOR into a new
        // ArrayList. A null list written by writeTypedList comes back as null, and an empty one
        // comes back as an empty list.
        photoPositions = in.createTypedArrayList(TemplatePositionInfo.CREATOR);
        credTypeId = in.readLong();
        credTypeBaseId = in.readString();
    }

    public static final Creator<CertPasteTemplateInfo> CREATOR = new Creator<CertPasteTemplateInfo>() {
        @Override
        public CertPasteTemplateInfo createFromParcel(Parcel in) {
            return new CertPasteTemplateInfo(in);
        }

        @Override
        public CertPasteTemplateInfo[] newArray(int size) {
            return new CertPasteTemplateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tibPhotoUrl);
        // Writes the element count and then each position's own fields, which the constructor
        // reads back in the same order.
        dest.writeTypedList(photoPositions);
        dest.writeLong(credTypeId);
        dest.writeString(credTypeBaseId);
    }
}

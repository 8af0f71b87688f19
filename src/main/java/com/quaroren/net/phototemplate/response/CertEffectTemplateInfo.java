/*
 * Holds one effect-template record: its name, the remote and local paths of the effect image, the
 * portrait position, the type id and code, and a sort value, with plain getters and setters. The
 * object can move between Android components as a Parcelable. writeToParcel flattens the seven
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The nested position is written and read as its own Parcelable.
 */
package com.quaroren.net.phototemplate.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证件模板信息
 */
public class CertEffectTemplateInfo implements Parcelable {
    /**  证件模板的名称  **/
    private String name;
    /**  证件模板效果图图片的路径  **/
    private String certPhotoUrl;
    /**  证件模板效果图保存路径  **/
    private String localCertPhotoUrl;
    /**  人像在证件模板图上的位置信息封装类  **/
    private TemplatePositionInfo photoPositions;
    /**  数据类型id  **/
    private long credTypeId;
    /**  数据类型编码  **/
    private String credTypeBaseId;
    /** 排序 **/
    private int sort;

    public CertEffectTemplateInfo() {
    }

    /**
     * Sets only four fields; name and localCertPhotoUrl stay null and sort stays 0 until their
     * setters run.
     */
    public CertEffectTemplateInfo(String certPhotoUrl, TemplatePositionInfo photoPositions, long credTypeId, String credTypeBaseId) {
        this.certPhotoUrl = certPhotoUrl;
        this.photoPositions = photoPositions;
        this.credTypeId = credTypeId;
        this.credTypeBaseId = credTypeBaseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertPhotoUrl() {
        return certPhotoUrl;
    }

    public void setCertPhotoUrl(String certPhotoUrl) {
        this.certPhotoUrl = certPhotoUrl;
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

    public String getLocalCertPhotoUrl() {
        return localCertPhotoUrl;
    }

    public void setLocalCertPhotoUrl(String localCertPhotoUrl) {
        this.localCertPhotoUrl = localCertPhotoUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: name, certPhotoUrl,
     * photoPositions, credTypeId, credTypeBaseId, localCertPhotoUrl, sort. Any change on one side
     * needs the same change on the other, or every later field is read from the wrong bytes.
     */
    protected CertEffectTemplateInfo(Parcel in) {
        name = in.readString();
        certPhotoUrl = in.readString();
        // The class loader lets the parcel rebuild the TemplatePositionInfo it names, and a
        // position written as null comes back as null.
        photoPositions = in.readParcelable(TemplatePositionInfo.class.getClassLoader());
        credTypeId = in.readLong();
        credTypeBaseId = in.readString();
        localCertPhotoUrl = in.readString();
        sort = in.readInt();
    }

    public static final Creator<CertEffectTemplateInfo> CREATOR = new Creator<CertEffectTemplateInfo>() {
        @Override
        public CertEffectTemplateInfo createFromParcel(Parcel in) {
            return new CertEffectTemplateInfo(in);
        }

        @Override
        public CertEffectTemplateInfo[] newArray(int size) {
            return new CertEffectTemplateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(certPhotoUrl);
        dest.writeParcelable(photoPositions, flags);
        dest.writeLong(credTypeId);
        dest.writeString(credTypeBaseId);
        dest.writeString(localCertPhotoUrl);
        dest.writeInt(sort);
    }
}

/*
 * Bundles the three template records used together: a paste template, an effect template and a
 * receipt template. It adds no data of its own, and its getters and setters hand out the stored
 * objects directly. As a Parcelable it writes each member with writeParcelable, which records the
 * member's class and then its fields. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order: receipt, paste, effect.
 */
package com.quaroren.net.phototemplate.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合并模板信息
 */
public class CombineTemplateInfo implements Parcelable {
    /**  证件嵌入图模板信息类  **/
    private CertPasteTemplateInfo tidPhotoTemplateInfo;
    /**  证件效果图模板信息类  **/
    private CertEffectTemplateInfo certPhotoTemplateInfo;
    /**  证件回执模板信息类  **/
    private CertReceiptTemplateInfo receiptPhotoTemplateInfo;

    public CombineTemplateInfo() {
    }

    public CombineTemplateInfo(CertPasteTemplateInfo tidPhotoTemplateInfo, CertEffectTemplateInfo certPhotoTemplateInfo, CertReceiptTemplateInfo receiptPhotoTemplateInfo) {
        this.tidPhotoTemplateInfo = tidPhotoTemplateInfo;
        this.certPhotoTemplateInfo = certPhotoTemplateInfo;
        this.receiptPhotoTemplateInfo = receiptPhotoTemplateInfo;
    }

    /**
     * Each read must sit in the same position as its write; swapping two here would try to rebuild
     * one record from another record's bytes. Any member that was null when written is null again
     * after reading.
     */
    protected CombineTemplateInfo(Parcel in) {
        // The member's class loader lets the parcel find that class from the name written with it.
        receiptPhotoTemplateInfo = in.readParcelable(CertReceiptTemplateInfo.class.getClassLoader());
        tidPhotoTemplateInfo = in.readParcelable(CertPasteTemplateInfo.class.getClassLoader());
        certPhotoTemplateInfo = in.readParcelable(CertEffectTemplateInfo.class.getClassLoader());
    }

    public static final Creator<CombineTemplateInfo> CREATOR = new Creator<CombineTemplateInfo>() {
        @Override
        public CombineTemplateInfo createFromParcel(Parcel in) {
            return new CombineTemplateInfo(in);
        }

        @Override
        public CombineTemplateInfo[] newArray(int size) {
            return new CombineTemplateInfo[size];
        }
    };

    public CertPasteTemplateInfo getTidPhotoTemplateInfo() {
        return tidPhotoTemplateInfo;
    }

    public void setTidPhotoTemplateInfo(CertPasteTemplateInfo tidPhotoTemplateInfo) {
        this.tidPhotoTemplateInfo = tidPhotoTemplateInfo;
    }

    public CertEffectTemplateInfo getCertPhotoTemplateInfo() {
        return certPhotoTemplateInfo;
    }

    public void setCertPhotoTemplateInfo(CertEffectTemplateInfo certPhotoTemplateInfo) {
        this.certPhotoTemplateInfo = certPhotoTemplateInfo;
    }

    public CertReceiptTemplateInfo getReceiptPhotoTemplateInfo() {
        return receiptPhotoTemplateInfo;
    }

    public void setReceiptPhotoTemplateInfo(CertReceiptTemplateInfo receiptPhotoTemplateInfo) {
        this.receiptPhotoTemplateInfo = receiptPhotoTemplateInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(receiptPhotoTemplateInfo, flags);
        dest.writeParcelable(tidPhotoTemplateInfo, flags);
        dest.writeParcelable(certPhotoTemplateInfo, flags);
    }
}

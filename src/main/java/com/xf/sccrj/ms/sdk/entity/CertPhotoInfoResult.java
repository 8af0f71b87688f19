/*
 * Bundles a CertPhotoInfo with two photo URL strings so the group can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the three
 * fields in the same order. CREATOR is the hook Android uses to rebuild instances.
 */
package com.xf.sccrj.ms.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.net.photosubmit.response.CertPhotoInfo;

public class CertPhotoInfoResult implements Parcelable {
    private CertPhotoInfo photoInfo;
    private String credPhotoUrl;
    private String receivePhotoUrl;

    /**
     * No-arg constructor for building an instance and filling it through setters.
     */
    public CertPhotoInfoResult(){}

    protected CertPhotoInfoResult(Parcel in) {
        // Uses CertPhotoInfo's class loader so the nested Parcelable can be resolved when
        // unparcelling; the read order here mirrors writeToParcel exactly.
        photoInfo = in.readParcelable(CertPhotoInfo.class.getClassLoader());
        credPhotoUrl = in.readString();
        receivePhotoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(photoInfo, flags);
        dest.writeString(credPhotoUrl);
        dest.writeString(receivePhotoUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<CertPhotoInfoResult> CREATOR = new Creator<CertPhotoInfoResult>() {
        @Override
        public CertPhotoInfoResult createFromParcel(Parcel in) {
            return new CertPhotoInfoResult(in);
        }

        @Override
        public CertPhotoInfoResult[] newArray(int size) {
            return new CertPhotoInfoResult[size];
        }
    };

    public CertPhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(CertPhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public String getCredPhotoUrl() {
        return credPhotoUrl;
    }

    public void setCredPhotoUrl(String credPhotoUrl) {
        this.credPhotoUrl = credPhotoUrl;
    }

    public String getReceivePhotoUrl() {
        return receivePhotoUrl;
    }

    public void setReceivePhotoUrl(String receivePhotoUrl) {
        this.receivePhotoUrl = receivePhotoUrl;
    }
}

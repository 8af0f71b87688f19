/*
 * Pairs a long delay value with one CertPhotoInfo and makes the pair Parcelable so it can be
 * passed between Android components. writeToParcel writes the long first and the CertPhotoInfo
 * second, and the Parcel constructor reads them in the same order. Reversing either side would
 * corrupt both values.
 */
package com.xf.sccrj.ms.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.net.photosubmit.response.CertPhotoInfo;

public class PhotoResultInfo implements Parcelable {
    private long delayTime;
    /**
     * Holds a single CertPhotoInfo reference; it may be null, which writeParcelable and
     * readParcelable carry through as null.
     */
    private CertPhotoInfo certPhotoInfos;

    public PhotoResultInfo() {
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public CertPhotoInfo getCertPhotoInfos() {
        return certPhotoInfos;
    }

    public void setCertPhotoInfos(CertPhotoInfo certPhotoInfos) {
        this.certPhotoInfos = certPhotoInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.delayTime);
        dest.writeParcelable(this.certPhotoInfos, flags);
    }

    protected PhotoResultInfo(Parcel in) {
        this.delayTime = in.readLong();
        this.certPhotoInfos = in.readParcelable(CertPhotoInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoResultInfo> CREATOR = new Parcelable.Creator<PhotoResultInfo>() {
        @Override
        public PhotoResultInfo createFromParcel(Parcel source) {
            return new PhotoResultInfo(source);
        }

        @Override
        public PhotoResultInfo[] newArray(int size) {
            return new PhotoResultInfo[size];
        }
    };
}

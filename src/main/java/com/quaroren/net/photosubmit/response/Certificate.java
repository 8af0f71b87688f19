/*
 * Describes one certificate type with a code, ids, title, district, size in millimetres, a count
 * and an array of key/value params, and is both an ICertificate and a Parcelable. Instances come
 * from the full constructor, from copying another ICertificate, from setters on the empty
 * constructor, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor share
 * one field order, which differs from the declaration order and must stay identical on both sides.
 */
package com.quaroren.net.photosubmit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.credphoto.ICertificate;
import com.quaroren.util.ParcelUtils;

public class Certificate implements ICertificate<CertParamKeyValue>, Parcelable {
    /**
     * Used by Android to rebuild instances from a Parcel, including when CertPhotoInfo reads its
     * nested certificate.
     */
    public static Creator<Certificate> CREATOR = new Creator<Certificate>() {
        @Override
        public Certificate[] newArray(int size) {
            return new Certificate[size];
        }

        @Override
        public Certificate createFromParcel(Parcel in) {
            return new Certificate(in);
        }
    };
    private long credTypeId;
    private String baseId;
    private String code;
    private String districtCode;
    private CertParamKeyValue[] params;
    private boolean isCompleteInfo;
    private String title;
    private int widthMm;
    private int heightMm;
    private int tidCount;

    /**
     * Argument order differs from the field declarations: code comes before baseId and heightMm
     * before widthMm, so positional callers must match this signature. The params array is stored
     * as given, so later changes to it by the caller show through here.
     */
    public Certificate(long credTypeId, String code, String baseId, String title, String districtCode, int tidCount, boolean isCompleteInfo, CertParamKeyValue[] params, int heightMm, int widthMm) {
        this.credTypeId = credTypeId;
        this.code = code;
        this.baseId = baseId;
        this.title = title;
        this.districtCode = districtCode;
        this.tidCount = tidCount;
        this.isCompleteInfo = isCompleteInfo;
        this.params = params;
        this.heightMm = heightMm;
        this.widthMm = widthMm;
    }


    /**
     * A null source returns early and leaves every field at its default (0, null, false) instead
     * of throwing. Params are copied through CertParamKeyValue.clone, while the other fields are
     * assigned directly.
     */
    public Certificate(ICertificate orgCertificate) {
        if (orgCertificate == null)
            return;
        baseId = orgCertificate.getBaseId();
        code = orgCertificate.getCode();
        credTypeId = orgCertificate.getCredTypeId();
        title = orgCertificate.getTitle();
        tidCount = orgCertificate.getTidCount();
        districtCode = orgCertificate.getDistrictCode();
        heightMm = orgCertificate.getHeightMm();
        isCompleteInfo = orgCertificate.isCompleteInfo();
        widthMm = orgCertificate.getWidthMm();
        params = CertParamKeyValue.clone(orgCertificate.getParams());
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public boolean isCompleteInfo() {
        return isCompleteInfo;
    }

    public void setCompleteInfo(boolean completeInfo) {
        isCompleteInfo = completeInfo;
    }

    /**
     * Returns the internal array itself, so writing into it changes this certificate.
     */
    public CertParamKeyValue[] getParams() {
        return params;
    }

    public void setParams(CertParamKeyValue[] params) {
        this.params = params;
    }

    public Certificate() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getWidthMm() {
        return widthMm;
    }

    @Override
    public void setWidthMm(int widthMm) {
        this.widthMm = widthMm;
    }

    @Override
    public int getHeightMm() {
        return heightMm;
    }

    @Override
    public void setHeightMm(int heightMm) {
        this.heightMm = heightMm;
    }

    /**
     * Package-private; in this code only CREATOR calls it. Field order must mirror writeToParcel
     * exactly.
     */
    Certificate(Parcel in) {

        credTypeId = in.readLong();
        title = in.readString();
        code = in.readString();
        districtCode = in.readString();
        // Pairs with ParcelUtils.writeParcel in writeToParcel; CertParamKeyValue.CREATOR is passed
        // so each element is rebuilt as that type.
        params = ParcelUtils.readParcelArray(in, CertParamKeyValue.CREATOR);
        isCompleteInfo = ParcelUtils.readBoolean(in);
        baseId = in.readString();
        widthMm = in.readInt();
        heightMm = in.readInt();
        tidCount = in.readInt();
    }

    @Override
    public long getCredTypeId() {
        return credTypeId;
    }

    @Override
    public void setCredTypeId(long credTypeId) {
        this.credTypeId = credTypeId;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here (credTypeId, title, code, districtCode, params, isCompleteInfo, baseId, widthMm,
     * heightMm, tidCount) is the layout the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(credTypeId);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(districtCode);
        ParcelUtils.writeParcel(dest, params);
        ParcelUtils.writeBoolean(dest, isCompleteInfo);
        dest.writeString(baseId);
        dest.writeInt(widthMm);
        dest.writeInt(heightMm);
        dest.writeInt(tidCount);
    }

    @Override
    public int getTidCount() {
        return tidCount;
    }

    @Override
    public void setTidCount(int tidCount) {
        this.tidCount = tidCount;
    }
}

/*
 * Holds one certificate-photo record and moves it two ways: across Android Parcels, and from any
 * ICertPhotoInfo implementation into this concrete class. The Parcel constructor and writeToParcel
 * handle the same 29 fields in one fixed sequence, so the two must change together; a mismatch
 * shifts every later field on read. The ICertPhotoInfo constructor and the static clone copy field
 * by field, building new Certificate and DataUnqualifiedReason objects for the nested values
 * instead of keeping the source's instances. The remaining members are plain getters and setters
 * over the private fields.
 */
package com.quaroren.net.photosubmit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.credphoto.ICertParamKeyValue;
import com.quaroren.access.sdk.data.credphoto.ICertPhotoInfo;
import com.quaroren.access.sdk.data.credphoto.ICertificate;
import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedReason;
import com.quaroren.util.ParcelUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements Parcelable so instances can be put into Android Bundles and Intents; nothing in the
 * class validates field values.
 */
public class CertPhotoInfo implements Parcelable {
    /**
     * Sets only pictureNo; every other field keeps its Java default (0, 0f, false or null).
     */
    public CertPhotoInfo(String pictureNo) {
        this.pictureNo = pictureNo;
    }

    public CertPhotoInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so any field added, removed or
     * moved must be changed in both places at the same position. Nested certificate and
     * unqualifiedReason are read with their own class loaders and come back null if null was
     * written.
     */
    protected CertPhotoInfo(Parcel in) {
        pictureNo = in.readString();
        certificate = in.readParcelable(Certificate.class.getClassLoader());
        gatherTime = in.readLong();
        // Booleans go through ParcelUtils rather than Parcel directly; the write side uses the
        // matching ParcelUtils.writeBoolean, so both sides must keep using the same helper pair or
        // the byte layout will not line up.
        isReceipt = ParcelUtils.readBoolean(in);
        validTime = in.readLong();
        isValid = ParcelUtils.readBoolean(in);
        password = in.readString();
        desc = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        receiptUrl = in.readString();
        appId = in.readString();
        userId = in.readLong();
        albumId = in.readLong();
        certAlbumId = in.readLong();
        originPhotoId = in.readLong();
        photoFileName = in.readString();
        prePhotoId = in.readLong();
        certPhotoId = in.readLong();
        tidPhotoId = in.readLong();
        receiptId = in.readLong();
        maskTidPhotoId = in.readLong();
        maskReceiptId = in.readLong();
        cutPhotoId = in.readLong();
        state = in.readInt();
        handleAmount = in.readFloat();
        bgColor = in.readInt();
        unqualifiedReason = in.readParcelable(DataUnqualifiedReason.class.getClassLoader());
        isExpired = ParcelUtils.readBoolean(in);
    }

    /**
     * Android locates this field by reflection under the name CREATOR when unparceling, so it must
     * stay public, static and keep that name.
     */
    public static final Creator<CertPhotoInfo> CREATOR = new Creator<CertPhotoInfo>() {
        @Override
        public CertPhotoInfo createFromParcel(Parcel in) {
            return new CertPhotoInfo(in);
        }

        @Override
        public CertPhotoInfo[] newArray(int size) {
            return new CertPhotoInfo[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract read back by the Parcel constructor; flags are passed
     * on to the nested certificate and unqualifiedReason so they parcel under the same conditions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureNo);
        dest.writeParcelable(certificate, flags);
        dest.writeLong(gatherTime);
        ParcelUtils.writeBoolean(dest, isReceipt);
        dest.writeLong(validTime);
        ParcelUtils.writeBoolean(dest, isValid);
        dest.writeString(password);
        dest.writeString(desc);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(receiptUrl);
        dest.writeString(appId);
        dest.writeLong(userId);
        dest.writeLong(albumId);
        dest.writeLong(certAlbumId);
        dest.writeLong(originPhotoId);
        dest.writeString(photoFileName);
        dest.writeLong(prePhotoId);
        dest.writeLong(certPhotoId);
        dest.writeLong(tidPhotoId);
        dest.writeLong(receiptId);
        dest.writeLong(maskTidPhotoId);
        dest.writeLong(maskReceiptId);
        dest.writeLong(cutPhotoId);
        dest.writeInt(state);
        dest.writeFloat(handleAmount);
        dest.writeInt(bgColor);
        dest.writeParcelable(unqualifiedReason, flags);
        ParcelUtils.writeBoolean(dest, isExpired);
    }
    private String pictureNo;

    public String getPictureNo() {
        return pictureNo;
    }

    public void setPictureNo(String value) {
        this.pictureNo = value;
    }

    private Certificate certificate;

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate value) {
        this.certificate = value;
    }

    private long gatherTime;

    public long getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(long value) {
        this.gatherTime = value;
    }

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    private boolean isReceipt;

    public boolean getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(boolean value) {
        this.isReceipt = value;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    private long validTime;

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long value) {
        this.validTime = value;
    }

    private String provinceName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String value) {
        this.provinceName = value;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String value) {
        this.cityName = value;
    }

    private long originPhotoId;

    public long getOriginPhotoId() {
        return originPhotoId;
    }

    public void setOriginPhotoId(long value) {
        this.originPhotoId = value;
    }

    private long certPhotoId;

    public long getCertPhotoId() {
        return certPhotoId;
    }

    public void setCertPhotoId(long value) {
        this.certPhotoId = value;
    }

    private long tidPhotoId;

    public long getTidPhotoId() {
        return tidPhotoId;
    }

    public void setTidPhotoId(long value) {
        this.tidPhotoId = value;
    }

    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long value) {
        this.receiptId = value;
    }

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String value) {
        this.appId = value;
    }

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long value) {
        this.userId = value;
    }

    private long albumId;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long value) {
        this.albumId = value;
    }

    private long certAlbumId;

    public long getCertAlbumId() {
        return certAlbumId;
    }

    public void setCertAlbumId(long value) {
        this.certAlbumId = value;
    }

    private String receiptUrl;

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String value) {
        this.receiptUrl = value;
    }

    /**
     * Kept as a raw int; nothing here checks it against CertPhotoStateTypeNative, so any int value
     * is stored, parceled and copied unchanged.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        this.state = value;
    }

    private long maskTidPhotoId;

    public long getMaskTidPhotoId() {
        return maskTidPhotoId;
    }

    public void setMaskTidPhotoId(long value) {
        this.maskTidPhotoId = value;
    }

    private long maskReceiptId;

    public long getMaskReceiptId() {
        return maskReceiptId;
    }

    public void setMaskReceiptId(long value) {
        this.maskReceiptId = value;
    }

    private String photoFileName;

    public String getPhotoFileName() {
        return photoFileName;
    }

    public void setPhotoFileName(String value) {
        this.photoFileName = value;
    }

    private long prePhotoId;

    public long getPrePhotoId() {
        return prePhotoId;
    }

    public void setPrePhotoId(long value) {
        this.prePhotoId = value;
    }

    private long cutPhotoId;

    public long getCutPhotoId() {
        return cutPhotoId;
    }

    public void setCutPhotoId(long value) {
        this.cutPhotoId = value;
    }

    /**
     * Parceled with writeFloat/readFloat, so it keeps float precision only.
     */
    private float handleAmount;

    public float getHandleAmount() {
        return handleAmount;
    }

    public void setHandleAmount(float value) {
        this.handleAmount = value;
    }

    private boolean isValid;

    public boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(boolean value) {
        this.isValid = value;
    }

    private DataUnqualifiedReason unqualifiedReason;

    public DataUnqualifiedReason getUnqualifiedReason() {
        return unqualifiedReason;
    }

    public void setUnqualifiedReason(DataUnqualifiedReason value) {
        this.unqualifiedReason = value;
    }

    /**
     * Always returns a new ArrayList, empty when infos is null, with one converted element per
     * input in iteration order. A null element inside infos reaches the copying constructor, whose
     * first call on it throws NullPointerException.
     */
    public static List<CertPhotoInfo> clone(Collection<ICertPhotoInfo> infos) {
        List<CertPhotoInfo> results = new ArrayList<CertPhotoInfo>();
        if (infos == null) return results;
        for (ICertPhotoInfo info : infos) {
            results.add(new CertPhotoInfo(info));
        }
        return results;
    }

    /**
     * Copies every field from the interface object; primitives and strings are assigned directly,
     * while certificate and unqualifiedReason are rebuilt as new concrete objects so the result
     * holds only this package's types, which is what the Parcel code expects.
     */
    public CertPhotoInfo(ICertPhotoInfo info) {
        albumId = info.getAlbumId();
        appId = info.getAppId();
        certAlbumId = info.getCertAlbumId();
        // The certificate is rebuilt only when the source has one; a null source certificate
        // leaves this field null.
        ICertificate orgCertificate = info.getCertificate();
        Certificate c = orgCertificate == null ? null : new Certificate();
        if (c != null) {
            certificate = getCertificate(orgCertificate);
        }
        certPhotoId = info.getCertPhotoId();
        cityName = info.getCityName();
        cutPhotoId = info.getCutPhotoId();
        desc = info.getDesc();
        gatherTime = info.getGatherTime();
        handleAmount = info.getHandleAmount();
        isReceipt = info.getIsReceipt();
        isValid = info.getIsValid();
        maskReceiptId = info.getMaskReceiptId();
        maskTidPhotoId = info.getMaskTidPhotoId();
        originPhotoId = info.getOriginPhotoId();
        password = info.getPassword();
        pictureNo = info.getPictureNo();
        photoFileName = info.getPhotoFileName();
        prePhotoId = info.getPrePhotoId();
        provinceName = info.getProvinceName();
        receiptId = info.getReceiptId();
        receiptUrl = info.getReceiptUrl();
        state = info.getState();
        tidPhotoId = info.getTidPhotoId();
        bgColor = info.getBgColor();
        isExpired = info.isExpired();
        // A null source reason leaves unqualifiedReason null; otherwise the stored value is a new
        // DataUnqualifiedReason built from a copy of the source reason.
        IDataUnqualifiedReason orgReason = info.getUnqualifiedReason();
        DataUnqualifiedReason d = orgReason == null ? null : new DataUnqualifiedReason(orgReason);
        if (d != null) {
            unqualifiedReason = new DataUnqualifiedReason(d);
        }
        userId = info.getUserId();
        validTime = info.getValidTime();
    }

    /**
     * Builds a new Certificate through setters rather than the Certificate(ICertificate)
     * constructor, so params are copied here by hand: each source pair becomes a new
     * CertParamKeyValue with the same key and value. For example, a source with two params yields
     * a new array of length 2 in the same order; null params leave the copy's params null, and an
     * empty array gives an empty array. Overloads the public getter of the same name, which takes
     * no argument.
     */
    private Certificate getCertificate(ICertificate orgCertificate) {
        Certificate certificate = new Certificate();
        certificate.setBaseId(orgCertificate.getBaseId());
        certificate.setCode(orgCertificate.getCode());
        certificate.setWidthMm(orgCertificate.getWidthMm());
        certificate.setCredTypeId(orgCertificate.getCredTypeId());
        certificate.setHeightMm(orgCertificate.getHeightMm());
        certificate.setCompleteInfo(orgCertificate.isCompleteInfo());
        certificate.setTidCount(orgCertificate.getTidCount());
        certificate.setDistrictCode(orgCertificate.getDistrictCode());
        certificate.setTitle(orgCertificate.getTitle());
        ICertParamKeyValue[] params = orgCertificate.getParams();
        if (params != null) {
            CertParamKeyValue[] orgParams = new CertParamKeyValue[params.length];
            for (int i = 0; i < params.length; i++) {
                CertParamKeyValue param = new CertParamKeyValue();
                param.setKey(params[i].getKey());
                param.setValue(params[i].getValue());
                orgParams[i] = param;
            }
            certificate.setParams(orgParams);
        }
        return certificate;
    }


    /**
     * Read and written as a plain int in both the Parcel code and the copying constructor.
     */
    private int bgColor;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int value) {
        this.bgColor = value;
    }

    /**
     * Its accessors are named isExpired and setExpired, unlike the getIsX style of the other
     * boolean fields, matching the info.isExpired() call used when copying.
     */
    private boolean isExpired;

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean value) {
        this.isExpired = value;
    }


}

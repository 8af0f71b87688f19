/*
 * Bundles the three inputs of a certificate-photo submission into one Parcelable so they can
 * travel between Android components as a single value: the submit parameters, the certificate type
 * and the handling district. The Parcel constructor and writeToParcel must handle the fields in
 * the same order, and the platform uses CREATOR to rebuild instances.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.net.certtype.response.DistrictCertType;
import com.quaroren.net.district.response.CredHandlingDistrict;
import com.quaroren.net.photosubmit.request.CredPhotoSubmitParam;

public class CredInfo implements Parcelable {

    private CredPhotoSubmitParam params;
    private DistrictCertType certType;
    private CredHandlingDistrict district;

    public CredInfo(CredPhotoSubmitParam params, DistrictCertType certType, CredHandlingDistrict district) {
        this.params = params;
        this.certType = certType;
        this.district = district;
    }

    /**
     * Reads params, certType and district in exactly the order writeToParcel writes them;
     * reordering either side mixes up the fields. A null field written by writeParcelable comes
     * back as null.
     */
    protected CredInfo(Parcel in) {
        params = in.readParcelable(CredPhotoSubmitParam.class.getClassLoader());
        certType = in.readParcelable(DistrictCertType.class.getClassLoader());
        this.district = in.readParcelable(CredHandlingDistrict.class.getClassLoader());
    }

    public static final Creator<CredInfo> CREATOR = new Creator<CredInfo>() {
        @Override
        public CredInfo createFromParcel(Parcel in) {
            return new CredInfo(in);
        }

        @Override
        public CredInfo[] newArray(int size) {
            return new CredInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.params, flags);
        dest.writeParcelable(this.certType, flags);
        dest.writeParcelable(this.district, flags);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are flattened.
        return 0;
    }

    public CredPhotoSubmitParam getParams() {
        return params;
    }

    public void setParams(CredPhotoSubmitParam params) {
        this.params = params;
    }

    public DistrictCertType getCertType() {
        return certType;
    }

    public void setCertType(DistrictCertType certType) {
        this.certType = certType;
    }

    public CredHandlingDistrict getDistrict() {
        return district;
    }

    public void setDistrict(CredHandlingDistrict district) {
        this.district = district;
    }
}

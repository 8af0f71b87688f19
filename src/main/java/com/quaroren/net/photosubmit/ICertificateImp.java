/*
 * Maps one certificate description to and from JSON for the photo-submit package, as the concrete
 * ICertificate. Each field is bound to a fixed JSON key by @SerializedName, so renaming a Java
 * field leaves the wire format unchanged, but editing an annotation changes it. The copying
 * constructor reads every value from another ICertificate through its getters. The no-argument
 * constructor leaves all fields at Java defaults, for Gson or the setters to fill.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.ICertificate;

class ICertificateImp implements ICertificate<ICertParamKeyValueImp> {

    // 证件申领基础id
    @SerializedName("baseId")
    private String baseId;

    // 证件种类标识
    @SerializedName("code")
    private String code;

    // 证件ID
    @SerializedName("credTypeId")
    private long credTypeId;

    // 证件照名称
    @SerializedName("title")
    private String title;

    // 证件照被提交成功次数
    @SerializedName("tidCount")
    private int tidCount;

    // 行政区域编码
    @SerializedName("districtCode")
    private String districtCode;

    // 证件高度（mm）
    @SerializedName("heightMm")
    private int heightMm;

    // 证件信息是否已填充
    @SerializedName("isCompleteInfo")
    private boolean isCompleteInfo;

    // 证件宽度（mm）
    @SerializedName("widthMm")
    private int widthMm;

    // 证书参数
    @SerializedName("params")
    private ICertParamKeyValueImp[] params;

    /**
     * Copies from any ICertificate, taken as a raw type so that any implementation's getParams
     * result is accepted. A null source is not an error: it returns at once and leaves the fields
     * at their defaults, which are null strings, zero numbers, false and a null params array.
     */
    public ICertificateImp(ICertificate certificate) {
        if (certificate == null) return;
        baseId = certificate.getBaseId();
        code = certificate.getCode();
        credTypeId = certificate.getCredTypeId();
        title = certificate.getTitle();
        tidCount = certificate.getTidCount();
        districtCode = certificate.getDistrictCode();
        heightMm = certificate.getHeightMm();
        isCompleteInfo = certificate.isCompleteInfo();
        widthMm = certificate.getWidthMm();
        // The parameter entries go through ICertParamKeyValueImp.clone, and the array it returns
        // becomes this object's own params, typed as this package's implementation.
        params = ICertParamKeyValueImp.clone(certificate.getParams());
    }

    @Override
    public String getBaseId() {
        return baseId;
    }

    @Override
    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    @Override
    public String getDistrictCode() {
        return districtCode;
    }

    @Override
    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    @Override
    public boolean isCompleteInfo() {
        return isCompleteInfo;
    }

    @Override
    public void setCompleteInfo(boolean isCompleteInfo) {
        this.isCompleteInfo = isCompleteInfo;
    }

    @Override
    public ICertParamKeyValueImp[] getParams() {
        return params;
    }

    @Override
    public void setParams(ICertParamKeyValueImp[] params) {
        // The given array reference is stored as is, so later changes to its elements by the
        // caller are seen here.
        this.params = params;
    }

    /**
     * Used when fields are filled afterwards, by Gson or by the setters, with every value starting
     * at its default.
     */
    public ICertificateImp() {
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
    public int getTidCount() {
        return tidCount;
    }

    @Override
    public void setTidCount(int tidCount) {
        this.tidCount = tidCount;
    }

}

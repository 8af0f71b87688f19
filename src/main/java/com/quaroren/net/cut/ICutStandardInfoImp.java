/*
 * Holds one cut standard record as a mutable ICutStandardInfo filled by Gson from JSON. Its fields
 * are an id, a cert name, overall width, height, dpi and cut type, plus min and max bounds for
 * head, eye and jaw measurements and one ear margin. Each is read from a JSON key equal to its
 * field name. The getters and setters only read and write these fields; nothing checks that a min
 * is not above its max or that a value is positive.
 */
package com.quaroren.net.cut;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICutStandardInfo;

/**
 * There is no explicit constructor, so Gson uses the implicit no-argument one. Absent JSON keys
 * leave the ints and the long id at 0 and certName at null.
 */
class ICutStandardInfoImp implements ICutStandardInfo {
    @SerializedName("certName")
    private String certName;
    @SerializedName("cutType")
    private int cutType;
    @SerializedName("dpi")
    private int dpi;

    /**
     * The ear, eye, head and jaw bounds are stored exactly as received, with no conversion or
     * rounding.
     */
    @SerializedName("earMarginLeftRight")
    private int earMarginLeftRight;
    @SerializedName("eyeDistanceMax")
    private int eyeDistanceMax;
    @SerializedName("eyeDistanceMin")
    private int eyeDistanceMin;
    @SerializedName("eyeMarginTopMax")
    private int eyeMarginTopMax;
    @SerializedName("eyeMarginTopMin")
    private int eyeMarginTopMin;

    @SerializedName("headMarginTopMax")
    private int headMarginTopMax;
    @SerializedName("headMarginTopMin")
    private int headMarginTopMin;
    @SerializedName("headMaxWidth")
    private int headMaxWidth;
    @SerializedName("headMinWidth")
    private int headMinWidth;
    @SerializedName("height")
    private int height;
    /**
     * The id is a long while every other numeric field is an int, so an id above 2147483647 still
     * fits.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("jawMarginTopMax")
    private int jawMarginTopMax;
    @SerializedName("jawMarginTopMin")
    private int jawMarginTopMin;
    @SerializedName("width")
    private int width;


    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getCertName() {
        return certName;
    }

    @Override
    public void setCertName(String certName) {
        this.certName = certName;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Setters only store the value; they neither check nor adjust the matching min or max field.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;

    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;

    }

    @Override
    public int getHeadMinWidth() {
        return headMinWidth;
    }

    @Override
    public void setHeadMinWidth(int headMinWidth) {
        this.headMinWidth = headMinWidth;

    }

    @Override
    public int getHeadMaxWidth() {
        return headMaxWidth;
    }

    @Override
    public void setHeadMaxWidth(int headMaxWidth) {
        this.headMaxWidth = headMaxWidth;

    }

    @Override
    public int getHeadMarginTopMin() {
        return headMarginTopMin;
    }

    @Override
    public void setHeadMarginTopMin(int headMarginTopMin) {
        this.headMarginTopMin = headMarginTopMin;

    }

    @Override
    public int getHeadMarginTopMax() {
        return headMarginTopMax;
    }

    @Override
    public void setHeadMarginTopMax(int headMarginTopMax) {
        this.headMarginTopMax = headMarginTopMax;

    }

    @Override
    public int getEyeDistanceMin() {
        return eyeDistanceMin;
    }

    @Override
    public void setEyeDistanceMin(int eyeDistanceMin) {
        this.eyeDistanceMin = eyeDistanceMin;

    }

    @Override
    public int getEyeDistanceMax() {
        return eyeDistanceMax;
    }

    @Override
    public void setEyeDistanceMax(int eyeDistanceMax) {
        this.eyeDistanceMax = eyeDistanceMax;

    }

    @Override
    public int getEyeMarginTopMin() {
        return eyeMarginTopMin;
    }

    @Override
    public void setEyeMarginTopMin(int eyeMarginTopMin) {
        this.eyeMarginTopMin = eyeMarginTopMin;
    }

    @Override
    public int getEyeMarginTopMax() {
        return eyeMarginTopMax;
    }

    @Override
    public void setEyeMarginTopMax(int eyeMarginTopMax) {
        this.eyeMarginTopMax = eyeMarginTopMax;
    }

    @Override
    public int getJawMarginTopMin() {
        return jawMarginTopMin;
    }

    @Override
    public void setJawMarginTopMin(int jawMarginTopMin) {
        this.jawMarginTopMin = jawMarginTopMin;

    }

    @Override
    public int getJawMarginTopMax() {
        return jawMarginTopMax;
    }

    @Override
    public void setJawMarginTopMax(int jawMarginTopMax) {
        this.jawMarginTopMax = jawMarginTopMax;

    }

    @Override
    public int getEarMarginLeftRight() {
        return earMarginLeftRight;
    }

    @Override
    public void setEarMarginLeftRight(int earMarginLeftRight) {
        this.earMarginLeftRight = earMarginLeftRight;

    }

    /**
     * cutType is a raw int, not an enum, so any integer in the JSON is accepted and returned
     * unchanged.
     */
    @Override
    public int getCutType() {
        return cutType;
    }

    @Override
    public void setCutType(int cutType) {
        this.cutType = cutType;

    }

    @Override
    public int getDpi() {
        return dpi;
    }

    @Override
    public void setDpi(int dpi) {
        this.dpi = dpi;

    }
}

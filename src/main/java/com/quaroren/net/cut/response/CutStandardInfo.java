/*
 * Holds one ID-photo size standard: a name, a target width and height, a pixel density, a cut
 * type, and min/max thresholds for head height, head top margin, eye distance, eye and jaw top
 * margins, and ear side margin. It can be filled by copying every getter of an ICutStandardInfo,
 * or built empty and set field by field. It moves across Android Parcels through writeToParcel,
 * the Parcel constructor and CREATOR. The Parcel order differs from the declaration order
 * (certName is written after dpi, and cutType last), and both sides must keep that same order.
 */
package com.quaroren.net.cut.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.basicdata.template.ICutStandardInfo;

/**
 * Values are stored as given. Nothing here checks that each minimum is at most its maximum, or
 * that width, height and dpi are positive.
 */
public class CutStandardInfo implements Parcelable {
    /**
     * The id is a long, so it is parceled with writeLong and readLong. Switching one side to an
     * int would misalign all seventeen fields that follow.
     */
    private long id;
    private String certName;
    /**
     * 规格的宽
     */
    private int width;
    /**
     * 规格的高
     */
    private int height;

    /**
     * 头顶与下巴最小距离
     */
    private int headMinWidth;
    /**
     * 头顶与下巴最大距离
     */
    private int headMaxWidth;
    /**
     * 头顶顶部边距最小阈值
     */
    private int headMarginTopMin;
    /**
     * 头顶顶部边距最大阈值
     */
    private int headMarginTopMax;

    /**
     * 两眼间的最小距离
     */
    private int eyeDistanceMin;
    /**
     * 两眼间的最大距离
     */
    private int eyeDistanceMax;
    /**
     * 眼睛的顶部边距最小阈值
     */
    private int eyeMarginTopMin;
    /**
     * 眼睛的顶部边距最大阈值
     */
    private int eyeMarginTopMax;

    /**
     * 下巴的顶部最小边距阈值
     */
    private int jawMarginTopMin;
    /**
     * 下巴的顶部最大边距阈值
     */
    private int jawMarginTopMax;
    /**
     * 耳朵距离左右边界的最小阈值
     */
    private int earMarginLeftRight;

    /**
     * Not read or checked here. It is carried as a plain int through the copy constructor and the
     * Parcel.
     */
    private int cutType;
    /**
     * 理论像素密度
     */
    private int dpi;

    public CutStandardInfo() {

    }

    /**
     * Copies all seventeen fields from info. Assignment order does not matter here, unlike the
     * Parcel order. A null info throws NullPointerException on the first getter call.
     */
    public CutStandardInfo(ICutStandardInfo info) {
        this.certName = info.getCertName();
        this.cutType = info.getCutType();
        this.dpi = info.getDpi();
        this.earMarginLeftRight = info.getEarMarginLeftRight();
        this.eyeDistanceMax = info.getEyeDistanceMax();
        this.eyeDistanceMin = info.getEyeDistanceMin();
        this.eyeMarginTopMax = info.getEyeMarginTopMax();
        this.eyeMarginTopMin = info.getEyeMarginTopMin();
        this.headMarginTopMax = info.getHeadMarginTopMax();
        this.headMarginTopMin = info.getHeadMarginTopMin();
        this.headMaxWidth = info.getHeadMaxWidth();
        this.headMinWidth = info.getHeadMinWidth();
        this.height = info.getHeight();
        this.id = info.getId();
        this.jawMarginTopMax = info.getJawMarginTopMax();
        this.jawMarginTopMin = info.getJawMarginTopMin();
        this.width = info.getWidth();
    }

    /**
     * Reads in the same order writeToParcel writes: id, width, height, the head, eye, jaw and ear
     * thresholds, dpi, certName, then cutType. Any field added to the class must be added at the
     * same position on both sides. Otherwise every later read takes the wrong value, for example
     * dpi being read into earMarginLeftRight.
     */
    protected CutStandardInfo(Parcel in) {
        id = in.readLong();
        width = in.readInt();
        height = in.readInt();
        headMinWidth = in.readInt();
        headMaxWidth = in.readInt();
        headMarginTopMin = in.readInt();
        headMarginTopMax = in.readInt();
        eyeDistanceMin = in.readInt();
        eyeDistanceMax = in.readInt();
        eyeMarginTopMin = in.readInt();
        eyeMarginTopMax = in.readInt();
        jawMarginTopMin = in.readInt();
        jawMarginTopMax = in.readInt();
        earMarginLeftRight = in.readInt();
        dpi = in.readInt();
        certName = in.readString();
        cutType = in.readInt();
    }

    /**
     * Writes certName as a string between two int runs. readString on the other side must sit at
     * the same spot, or the remaining ints would be parsed out of string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(headMinWidth);
        dest.writeInt(headMaxWidth);
        dest.writeInt(headMarginTopMin);
        dest.writeInt(headMarginTopMax);
        dest.writeInt(eyeDistanceMin);
        dest.writeInt(eyeDistanceMax);
        dest.writeInt(eyeMarginTopMin);
        dest.writeInt(eyeMarginTopMax);
        dest.writeInt(jawMarginTopMin);
        dest.writeInt(jawMarginTopMax);
        dest.writeInt(earMarginLeftRight);
        dest.writeInt(dpi);
        dest.writeString(certName);
        dest.writeInt(cutType);
    }

    /**
     * Only primitives and a string are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeadMinWidth() {
        return headMinWidth;
    }

    public void setHeadMinWidth(int headMinWidth) {
        this.headMinWidth = headMinWidth;
    }

    public int getHeadMaxWidth() {
        return headMaxWidth;
    }

    public void setHeadMaxWidth(int headMaxWidth) {
        this.headMaxWidth = headMaxWidth;
    }

    public int getHeadMarginTopMin() {
        return headMarginTopMin;
    }

    public void setHeadMarginTopMin(int headMarginTopMin) {
        this.headMarginTopMin = headMarginTopMin;
    }

    public int getHeadMarginTopMax() {
        return headMarginTopMax;
    }

    public void setHeadMarginTopMax(int headMarginTopMax) {
        this.headMarginTopMax = headMarginTopMax;
    }

    public int getEyeDistanceMin() {
        return eyeDistanceMin;
    }

    public void setEyeDistanceMin(int eyeDistanceMin) {
        this.eyeDistanceMin = eyeDistanceMin;
    }

    public int getEyeDistanceMax() {
        return eyeDistanceMax;
    }

    public void setEyeDistanceMax(int eyeDistanceMax) {
        this.eyeDistanceMax = eyeDistanceMax;
    }

    public int getEyeMarginTopMin() {
        return eyeMarginTopMin;
    }

    public void setEyeMarginTopMin(int eyeMarginTopMin) {
        this.eyeMarginTopMin = eyeMarginTopMin;
    }

    public int getEyeMarginTopMax() {
        return eyeMarginTopMax;
    }

    public void setEyeMarginTopMax(int eyeMarginTopMax) {
        this.eyeMarginTopMax = eyeMarginTopMax;
    }

    public int getJawMarginTopMin() {
        return jawMarginTopMin;
    }

    public void setJawMarginTopMin(int jawMarginTopMin) {
        this.jawMarginTopMin = jawMarginTopMin;
    }

    public int getJawMarginTopMax() {
        return jawMarginTopMax;
    }

    public void setJawMarginTopMax(int jawMarginTopMax) {
        this.jawMarginTopMax = jawMarginTopMax;
    }

    public int getEarMarginLeftRight() {
        return earMarginLeftRight;
    }

    public void setEarMarginLeftRight(int earMarginLeftRight) {
        this.earMarginLeftRight = earMarginLeftRight;
    }

    public int getCutType() {
        return cutType;
    }

    public void setCutType(int cutType) {
        this.cutType = cutType;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * Android calls createFromParcel to rebuild instances and newArray to size arrays. The field
     * name CREATOR is the one the Parcelable framework looks up.
     */
    public static final Creator<CutStandardInfo> CREATOR = new Creator<CutStandardInfo>() {
        @Override
        public CutStandardInfo createFromParcel(Parcel in) {
            return new CutStandardInfo(in);
        }

        @Override
        public CutStandardInfo[] newArray(int size) {
            return new CutStandardInfo[size];
        }
    };
}
